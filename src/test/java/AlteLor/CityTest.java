/*
 * Drives the city commands through the ServerTest harness: each test runs console lines as players
 * with run(), checks the chat text they print with printed(), and reads City, Civ and Player state
 * directly. found sets up a level-3 city with coins to spend, and build adds a completed building
 * on a plot beside a bought one, so tests call found first and then build outward from the
 * townhall. All tests share one server, so each founds a civ under its own names at its own
 * coordinates, and a few set timer fields on a City to skip waiting for the hourly job.
 */
package AlteLor;

import org.junit.jupiter.api.Test;

import java.time.LocalDateTime;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** City jobs, played at the console on civs founded there (each test at its own place, 800+ blocks apart). */
class CityTest extends ServerTest {

	/** Founds civ CIV with city CITY for a new op player P at block (x, z) (chunk corners), completes its townhall at chunk (x/16, z/16+1), sets it to level 3 and buys that plot; P keeps 3,000,000 coins, the city 2,000,000. */
	static List<String> found(String p, String civ, String city, int x, int z) {
		// The say line answers the city-name prompt that /civ create opens. The tp to (x+8, z+24)
		// lands in chunk (x/16, z/16+1) when x and z are multiples of 16; for (2000, 2000) that is
		// block (2008, 2024), chunk (125, 126). The build is completed, the level raised and the
		// plot bought while standing there, and the 2,000,000 deposit comes last.
		return run("join " + p, p + " give minecraft:gold_ingot 4", "op " + p, p + " /admin pay " + p + " 5000000", p + " tp " + x + " 64 " + z,
				p + " /civ create " + civ, p + " say " + city, p + " tp " + (x + 8) + " 64 " + (z + 24), p + " /admin build complete",
				p + " /admin city setlevel " + city + " 3", p + " /plot buy", p + " /city deposit 2000000");
	}

	/** P buys the plot at block (x, z) (next to a bought one), builds TYPE on it from the chunk north of it and completes it. */
	static List<String> build(String p, String type, int x, int z) {
		// /plot buy refuses a chunk that does not touch a bought plot, so callers build outward:
		// in d1 the capitol at (2024, 2024) is chunk (126, 126), east of the townhall chunk (125,
		// 126), and the barracks at (2040, 2024) is chunk (127, 126), east of that. /build is
		// typed 16 blocks north, then the player returns to the target so the complete applies
		// there.
		return run(p + " tp " + x + " 64 " + z, p + " /plot buy", p + " tp " + x + " 64 " + (z - 16), p + " /build " + type,
				p + " tp " + x + " 64 " + z, p + " /admin build complete");
	}

	@Test
	void d1SettlersAreRaisedAndGrowInTheBarracks() {
		found("ann", "Athens", "Piraeus", 2000, 2000);
		build("ann", "capitol", 2024, 2024);
		build("ann", "barracks", 2040, 2024);
		Civ civ = Civ.getByName("Athens");
		City city = City.getByName("Piraeus");
		// The food item is picked with the civ's id plus its city count as the last argument; the
		// amounts below, 30 that leave 34 short and then 34 more, show the settlers need 64 of it.
		Food food = Food.findRandomFoods(1, 4, civ.getId() + civ.getCityCount()).get(0);
		// food short of the need is kept for the next try
		assertTrue(printed(run("ann give " + food.getFullKey() + " 30", "ann /city create_settlers"), "More items needed to gather to feed the settlers: 34 "));
		int gold = city.getGold();
		// The second create_settlers call comes while the first is running, so it is refused and
		// no second 400,000 is taken.
		List<String> out = run("ann give " + food.getFullKey() + " 34", "ann /city create_settlers", "ann /city create_settlers");
		assertTrue(printed(out, "Starting to gather for settlers now"), out.toString());
		assertTrue(printed(out, "Settlers are already being created"), out.toString());
		assertEquals(gold - 400000, city.getGold());
		// One hourly building run adds one hour of growth, so the settler growth equals the city's
		// hourly growth.
		out = run("ann /admin jobs hourlyrunbuildings", "ann /city info");
		assertEquals(city.getHourlyGrowth(), city.getSettlersGrowth());
		assertTrue(printed(out, "Growth progress is " + city.getHourlyGrowth() + " of 30,000"), out.toString());
		// Backdating the start by 49 hours and filling growth to the 30,000 shown in the report
		// lets the next hourly run finish the settler at once, moving it to the civ's ready count
		// and ending the creation.
		city.setSettlerStartTime(LocalDateTime.now().minusHours(49));
		city.setSettlersGrowth(30000);
		assertTrue(printed(run("ann /admin jobs hourlyrunbuildings"), "settler is completed"));
		assertEquals(1, civ.getSettlersReady());
		assertFalse(city.isCreatingSettlers());
	}

	@Test
	void d1SettlersNeedCapitolBarracksAndCoins() {
		found("ben", "Sparta", "Gytheio", 2000, 6000);
		// Emptying the treasury removes the 400,000 coins, so with no capitol or barracks either,
		// one call prints all three refusals and starts nothing.
		run("ben /city withdraw 2000000");
		List<String> out = run("ben /city create_settlers");
		assertTrue(printed(out, "You need to have a capitol built first"), out.toString());
		assertTrue(printed(out, "You have no barracks in this town"), out.toString());
		assertTrue(printed(out, "you need 400,000 coins"), out.toString());
		assertFalse(City.getByName("Gytheio").isCreatingSettlers());
	}

	@Test
	void d2ANewCityIsFoundedWithAReadySettler() throws Exception {
		found("cat", "Carthage", "Utica", 4000, 2000);
		// Block z 2640 is 640 south of the founding point; this first try is refused because no
		// settler is ready yet.
		assertTrue(printed(run("cat tp 4000 64 2640", "cat /city create Hippo"), "No settler is ready"));
		Civ.getByName("Carthage").setSettlersReady(1);
		// Each try is refused for its own reason: z 2300 is too close to Utica, "Hippo 2" is not a
		// plain name, and Utica is taken, so afterwards no city named Hippo exists.
		List<String> out = run("cat tp 4000 64 2300", "cat /city create Hippo 2", "cat tp 4000 64 2640", "cat /city create Utica");
		assertTrue(printed(out, "You are too close to another city!"), out.toString());
		assertTrue(printed(out, "Only regular alpha and underscore characters"), out.toString());
		assertTrue(printed(out, "That city name has already been used"), out.toString());
		assertNull(City.getByName("Hippo"));
		// The player is still at z 2640 from the last tp, so this create succeeds there; the new
		// city starts with its townhall queued at 0 of 200 hammers, uses up the settler and moves
		// its founder into it.
		out = run("cat /city create Hippo", "cat say ok", "cat /build progress");
		assertTrue(printed(out, "City Hippo was just created"), out.toString());
		assertTrue(printed(out, "Building townhall Hammers: 0 / 200"), out.toString());
		City city = City.getByName("Hippo");
		assertEquals(Civ.getByName("Carthage").getId(), city.getCivId());
		assertEquals(0, Civ.getByName("Carthage").getSettlersReady());
		assertEquals(city.getId(), Player.getByName("cat").getCityId());
		// /city select: back home to the first city, from within the civ's bounds
		out = run("cat /city select Spawn", "cat tp 4008 64 2024", "cat /city select Utica");
		// Spawn belongs to another civ, so that select is refused; (4008, 2024) lies in Utica's
		// townhall chunk, so the move back succeeds.
		assertTrue(printed(out, "you cant just go around joining a random city"), out.toString());
		assertTrue(printed(out, "You have now moved to Utica"), out.toString());
		assertEquals(City.getByName("Utica").getId(), Player.getByName("cat").getCityId());
	}

	@Test
	void d3ReportsShowTheCity() {
		found("dee", "Thebes", "Luxor", 6000, 2000);
		// The texts are checked against the whole output, so their order need not match the
		// command order; the location 6000,2016 is the townhall chunk corner, z 2000 plus 16.
		List<String> out = run("dee /city list", "dee /city info", "dee /city info hammers", "dee /city info beakers", "dee /city info culture",
				"dee /city info growth", "dee /city info happiness", "dee /city info buildings", "dee /city info cottages", "dee /city info pastures",
				"dee /city info trades", "dee /city plots", "dee /build progress");
		for (String text : new String[]{"City: Luxor (3) from Thebes at 6000,2016", "City: Luxor Level: 3", "Total Hourly Hammers", "Total Hourly Beakers",
				"Total Hourly Culture", "Total Hourly Growth", "Total Happiness", "1. townhall at 6000,2016", "Total Hourly Income",
				"max level pastures require", "Trade Goods Report", "Total bought plots: 1", "Building Queue for Luxor"}) {
			assertTrue(printed(out, text), text + " in " + out);
		}
		// An unknown city name is answered with a message rather than an error.
		out = run("dee /city info Spawn", "dee /city info Nowhere");
		assertTrue(printed(out, "City: Spawn Level: 1"), out.toString());
		assertTrue(printed(out, "Cant find city Nowhere"), out.toString());
	}

	@Test
	void d4CoinsGoIntoAndOutOfTheTreasury() {
		found("eve", "Persia", "Susa", 8000, 2000);
		City city = City.getByName("Susa");
		Player eve = Player.getByName("eve");
		int gold = eve.getGold();
		// 2,000,000 + 1,000 - 300 = 2,000,700 in the treasury, and the player is 700 down.
		run("eve /city deposit 1000", "eve /city withdraw 300");
		assertEquals(2000700, city.getGold());
		assertEquals(gold - 700, eve.getGold());
		// Neither oversized amount can be covered, and fay joins by invite as a member outside the
		// leaders group, so none of the three moves any coins.
		List<String> out = run("eve /city withdraw 9999999", "eve /city deposit 9999999", "join fay", "eve /city invite fay", "fay /player acceptcityinvite",
				"fay /city withdraw 10");
		assertTrue(printed(out, "Not enough coins, city only have"), out.toString());
		assertTrue(printed(out, "Not enough coins, you only have"), out.toString());
		assertTrue(printed(out, "Must be in the leaders group"), out.toString());
		assertEquals(2000700, city.getGold());
	}

	@Test
	void d5AnUpgradeIsQueuedAndBuiltWithHammers() {
		found("gus", "Assyria", "Nineveh", 10000, 2000);
		City city = City.getByName("Nineveh");
		// At level 3 the city lacks culture for level 4 and has no barracks, while listall still
		// shows the level-4 price of 4,000 coins and 600 hammers.
		List<String> out = run("gus /city upgrade city", "gus /city upgrade barracks", "gus /city upgrade listall");
		assertTrue(printed(out, "need more culture to level up to 4"), out.toString());
		assertTrue(printed(out, "We dont have this building yet"), out.toString());
		assertTrue(printed(out, "Next: city Level: 4 Coins: 4,000 Hammers: 600"), out.toString());
		// After 7,000 culture is added the first upgrade is queued and the second is a duplicate,
		// so 4,000 coins leave the treasury once.
		out = run("gus /admin city addculture Nineveh 7000", "gus /city upgrade", "gus /city upgrade city", "gus /city upgrade city");
		assertTrue(printed(out, "Next Ready: city Level: 4"), out.toString());
		assertTrue(printed(out, "Ok, Adding city to build queue"), out.toString());
		assertTrue(printed(out, "Duplicate request"), out.toString());
		assertEquals(2000000 - 4000, city.getGold());
		// The 5-minute job spends hammers on the queue; the loop stops once the level changes, and
		// the cap of 300 runs makes a stalled build fail the level check instead of looping
		// forever.
		for (int i = 0; i < 300 && city.getLevel() == 3; i++) {
			run("gus /admin jobs 5minuterun");
		}
		assertEquals(4, city.getLevel());
		// Level 4 raises the city's plot count to 61.
		assertTrue(printed(run("gus /city plots"), "Total city plots: 61"));
	}

	@Test
	void d6PlayersJoinByInviteOrApplicationAndLeadersKick() {
		found("hal", "Babylon", "Ur", 4000, 6000);
		City city = City.getByName("Ur");
		// The first accept comes before any invite, so it is refused; the second follows hal's
		// invite and moves ida into Ur.
		List<String> out = run("join ida", "ida /player acceptcityinvite", "hal /city invite ida", "ida /player acceptcityinvite");
		assertTrue(printed(out, "You have no pending city invite"), out.toString());
		assertTrue(printed(out, "You have joined the new city"), out.toString());
		assertEquals(city.getId(), Player.getByName("ida").getCityId());
		// accept needs a pending application, so only the one after applytocity works; ida, a
		// plain member, cannot kick, and hal's kick leaves jon with no city while ida stays.
		out = run("join jon", "hal /city accept jon", "jon /player applytocity Ur", "hal /city accept jon", "ida /city kick jon", "hal /city kick jon");
		assertTrue(printed(out, "You do not have an application for them"), out.toString());
		assertTrue(printed(out, "Accepted jon into your city Ur"), out.toString());
		assertTrue(printed(out, "Must be in the leaders group"), out.toString());
		assertTrue(printed(out, "They were kicked"), out.toString());
		assertNull(Player.getByName("jon").getCity());
		assertEquals(city.getId(), Player.getByName("ida").getCityId());
	}

	@Test
	void d7PlotsAreBoughtNextToBoughtOnes() {
		found("kim", "Lydia", "Sardis", 6000, 6000);
		Player kim = Player.getByName("kim");
		int gold = kim.getGold();
		// The townhall from found(6000, 6000) is chunk z 376; z 6040 is chunk 377, touching it, so
		// that plot is bought for 700, while z 6072 is chunk 379, two chunks off, and is refused.
		// z 6024 is the townhall chunk itself, and z 5000 is outside any city area.
		List<String> out = run("kim /plot", "kim tp 6008 64 6040", "kim /plot info", "kim /plot buy", "kim tp 6008 64 6072", "kim /plot buy", "kim /plot info",
				"kim tp 6008 64 6024", "kim /plot buy", "kim tp 6000 64 5000", "kim /plot info", "kim /plot buy");
		for (String text : new String[]{"Plot commands: buy info", "Purchased the plot for 700!", "Must be touching another bought plot!",
				"Plot is bought: false", "City plot is already bought.", "Not a city plot yet.", "can only buy within city areas"}) {
			assertTrue(printed(out, text), text + " in " + out);
		}
		// Only the purchase at z 6040 cost kim coins.
		assertEquals(gold - 700, kim.getGold());
		// lou joins with no coins, so cannot pay the 701 asked, and at (140, -125) stands outside
		// Sardis.
		out = run("join lou", "kim /city invite lou", "lou /player acceptcityinvite", "lou tp 6024 64 6040", "lou /plot buy", "lou tp 140 70 -125", "lou /plot buy");
		assertTrue(printed(out, "You do not have enough coins on you, need:701"), out.toString());
		assertTrue(printed(out, "You are not in your city"), out.toString());
	}

	@Test
	void d8TravelBetweenStablesAndToSpawn() {
		found("max", "Media", "Ecbatana", 8000, 6000);
		found("ned", "Elam", "Susiana", 9008, 6000);
		// Only max's city has a stable at this point, so the travel cannot find Susiana among the
		// destinations.
		build("max", "stable", 8024, 6024);
		Player max = Player.getByName("max");
		List<String> out = run("max /city travel Susiana");
		assertTrue(printed(out, "Could not find that city within list"), out.toString());
		build("ned", "stable", 9032, 6024);
		int gold = max.getGold();
		// (8008, 6024) is the townhall chunk, where travel is refused; (8024, 6024) is the stable
		// built above, from which max reaches Susiana for 500 coins.
		out = run("max tp 8008 64 6024", "max /city travel Susiana", "max tp 8024 64 6024", "max /city travel Susiana", "max /plot info");
		assertTrue(printed(out, "You can only travel from within a stable or shipyards"), out.toString());
		assertTrue(printed(out, "Building is: stable"), out.toString());
		assertTrue(printed(out, "[max] Entering City Susiana of Civ Elam"), out.toString());
		assertEquals(City.getByName("Susiana").getId(), max.getCityStandingInside().getId());
		assertEquals(gold - 500, max.getGold());
		// Standing in Susiana, tp spawn is refused since max is outside his own city.
		out = run("max /player tp spawn", "max /player tp city");
		assertTrue(printed(out, "Must be in your city to TP to Spawn"), out.toString());
		// Back in Ecbatana's townhall chunk, tp city is refused because it works only from Spawn,
		// and tp spawn then moves max there.
		out = run("max tp 8008 64 6024", "max /player tp city", "max /player tp spawn");
		assertTrue(printed(out, "Must be in Spawn civ to TP home"), out.toString());
		assertEquals("Spawn", max.getCityStandingInside().getName());
		// From Spawn, tp city returns max home; the two successful teleports together cost 1,000
		// on top of the 500 travel, 1,500 in all.
		run("max /player tp city", "max /plot info");
		assertEquals("Ecbatana", max.getCityStandingInside().getName());
		assertEquals(gold - 1500, max.getGold());
	}

	@Test
	void d8MagesTeleportHomeAndToTheMarket() {
		found("oda", "Lycia", "Xanthos", 10000, 6000);
		build("oda", "barracks", 10024, 6024);
		// Both mage teleports are refused before the player has mage level 3.
		List<String> out = run("oda /mage tp home", "oda /mage tp market");
		assertTrue(printed(out, "need mage level 3"), out.toString());
		// The player gets level 3 and 3 skill points, a sign reading mage is placed on the
		// barracks at height 65, and it is used three times, matching the three points; after this
		// tp home asks for a house instead of a level.
		run("oda /admin player setlevel oda 3", "oda /admin player setskillpoints oda 3", "sign 10024 65 6024 mage", "oda use 10024 65 6024",
				"oda use 10024 65 6024", "oda use 10024 65 6024");
		assertTrue(printed(run("oda /mage tp home"), "you dont have a house there"));
		// The house goes in chunk z 377, south of the townhall chunk 376 and so touching a bought
		// plot.
		build("oda", "house", 10008, 6040);
		// Teleporting home from far away lands the player where the building at his x and z is the
		// house.
		run("oda tp 10000 64 5000", "oda /mage tp home");
		assertEquals("house", BuildingsManager.getBuildingAt((int) Player.getByName("oda").getPlayerEntity().func_226277_ct_(),
				(int) Player.getByName("oda").getPlayerEntity().func_226281_cx_()).getName());
		// The market teleport lands at the fixed block x 272, z -133.
		run("oda /mage tp market");
		assertEquals(272, (int) Player.getByName("oda").getPlayerEntity().func_226277_ct_());
		assertEquals(-133, (int) Player.getByName("oda").getPlayerEntity().func_226281_cx_());
	}
}
