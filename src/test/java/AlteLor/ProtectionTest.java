/*
 * Tests land protection on a live server: what outsiders, members of another civ and members of a
 * plot's own civ may place, break, use or ignite, and the rules for blocks, items and nether
 * portals. It also covers spawn safety, border crossing messages and alerts, trade goods, and
 * pushback during war and raids. civ returns the founding command lines rather than running them,
 * so a test can pass them to run; block and player read live world state back for the assertions.
 * War and raid state set by one test is cleared in finally blocks, because that state lasts beyond
 * the test.
 */
package AlteLor;

import AlteLor.GUI.GuiExample;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.BlockPos;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Claimed plots against outsiders, block and item rules, border crossing. */
class ProtectionTest extends ServerTest {
	/**
	 * Lines by which NAME founds civ CIV with city CITY at block (x, z) (x, z multiples of 16); its townhall, one chunk south,
	 * completed with a crying obsidian control block at (x+10, 66, z+25) and a cobblestone at (x+11, 66, z+25).
	 */
	static String[] civ(String name, String civ, String city, int x, int z) {
		// The sequence joins, ops and funds the founder, creates the civ, names the city, sets the
		// two control blocks, and completes the townhall. The tp to (x+5, z+20) puts the founder
		// in the chunk south of the founding point before build complete; for example, z 2000
		// gives 2020, in chunk 126 rather than 125.
		return new String[]{"join " + name, "op " + name, name + " give minecraft:gold_ingot 4", name + " /admin pay " + name + " 50000",
				name + " tp " + x + " 64 " + z, name + " /civ create " + civ, name + " say " + city,
				"setblock " + (x + 10) + " 66 " + (z + 25) + " minecraft:crying_obsidian", "setblock " + (x + 11) + " 66 " + (z + 25) + " minecraft:cobblestone", name + " tp " + (x + 5) + " 64 " + (z + 20), name + " /admin build complete"};
	}

	static String block(int x, int y, int z) {
		return server.world.func_180495_p(new BlockPos(x, y, z)).func_177230_c().getRegistryName().toString();
	}

	static ServerPlayerEntity player(String name) {
		return server.server.func_184103_al().func_152612_a(name);
	}

	@Test
	void f1OutsiderIsRefusedInACityPlotAMemberActs() {
		run(civ("alice", "Rome", "Romeville", 2000, 2000));
		run("join bob", "bob tp 2003 64 2003", "alice tp 2004 64 2004", "chest 2008 64 2008 minecraft:diamond 3",
				"bob place 2003 64 2003 minecraft:stone", "alice place 2004 64 2004 minecraft:stone",
				"bob break 2003 63 2003", "alice break 2004 63 2005",
				"bob hold minecraft:water_bucket", "bob use 2005 63 2003", "alice hold minecraft:water_bucket", "alice use 2006 63 2006");
		// The outsider's placements, breaks and water are refused, while the member's all take
		// effect.
		assertEquals("minecraft:air", block(2003, 64, 2003));
		assertEquals("minecraft:stone", block(2004, 64, 2004));
		assertEquals("minecraft:grass_block", block(2003, 63, 2003));
		assertEquals("minecraft:air", block(2004, 63, 2005));
		assertEquals("minecraft:air", block(2005, 64, 2003));
		assertEquals("minecraft:water", block(2006, 64, 2006));
		run("bob use 2008 64 2008");
		// For bob the two container fields stay the same object, which the test takes as the chest
		// not opening; for alice they differ.
		assertSame(player("bob").field_71069_bz, player("bob").field_71070_bA);
		run("alice use 2008 64 2008");
		assertNotSame(player("alice").field_71069_bz, player("alice").field_71070_bA);
	}

	@Test
	void f1BoughtPlotsBucketsAndBuildingBlocks() {
		run(civ("alma", "Athens", "Piraeus", 2000, 3200));
		run(civ("beth", "Sparta", "Gytheio", 3200, 3200));
		// another civ's member may act in an unbought plot, not in a bought one; buckets only for the plot's own city
		run("alma tp 2000 64 3235", "alma /plot buy", "beth tp 2003 64 3203",
				"beth place 2003 64 3203 minecraft:stone", "beth place 2003 64 3240 minecraft:stone", "alma place 2004 64 3240 minecraft:stone",
				"beth hold minecraft:water_bucket", "beth use 2005 63 3203");
		// Block (2003, 3240) shares chunk 202 with alma's bought plot at (2000, 3235), so beth is
		// refused there but not in the unbought plot; beth's bucket in Athens is refused.
		assertEquals("minecraft:stone", block(2003, 64, 3203));
		assertEquals("minecraft:air", block(2003, 64, 3240));
		assertEquals("minecraft:stone", block(2004, 64, 3240));
		assertEquals("minecraft:air", block(2005, 64, 3203));
		// creative players place anywhere
		run("beth gamemode creative", "beth place 2006 64 3240 minecraft:stone", "beth gamemode survival");
		assertEquals("minecraft:stone", block(2006, 64, 3240));
		// townhall blocks vanish without drops, obsidian among them stays; an unfinished building is not broken
		int entities = server.world.getEntities().size();
		run("alma break 2011 66 3225", "alma break 2010 66 3225");
		assertEquals("minecraft:air", block(2011, 66, 3225));
		assertEquals("minecraft:crying_obsidian", block(2010, 66, 3225));
		assertEquals(entities, server.world.getEntities().size());
		run("alma tp 1990 64 3240", "alma /plot buy", "alma /city deposit 1000", "alma tp 1990 64 3220", "alma /build granary", "alma break 1990 63 3240");
		// Key 124,202 is the chunk of block (1990, 3240) on the bought plot; its ground block
		// cannot be broken while the granary there is unfinished.
		assertFalse(BuildingsManager.get("124,202").isComplete());
		assertEquals("minecraft:grass_block", block(1990, 63, 3240));
	}

	@Test
	void f1SpawnChestsAreOpenToAllAndPlayersTakeNoDamageThere() {
		run("join sam", "join sue", "chest 140 64 -125 minecraft:bread 2", "sam tp 140 64 -124", "sue tp 141 64 -124", "sue use 140 64 -125", "sue attack sam");
		assertNotSame(player("sue").field_71069_bz, player("sue").field_71070_bA);
		// At the spawn chest sue opens the chest and her hit does no damage; at (500, 500) the
		// same hit takes 1 health, 20 → 19.
		assertEquals(20, player("sam").func_110143_aJ());
		run("sam tp 500 64 500", "sue tp 501 64 500", "sue attack sam");
		assertEquals(19, player("sam").func_110143_aJ());
	}

	@Test
	void f2BlockAndItemRules() {
		run(civ("cleo", "Egypt", "Memphis", -2000, 2000));
		List<String> out = run("join otto", "cleo tp -1995 64 2005",
				"cleo place -1995 64 2003 minecraft:hopper", "cleo place -1995 64 2004 minecraft:piston", "cleo place -1995 64 2006 minecraft:dropper",
				"cleo place -1995 64 2007 minecraft:dispenser", "cleo place -1995 64 2008 minecraft:tnt",
				"setblock -1994 66 2003 minecraft:water", "cleo place -1994 64 2003 minecraft:torch", "cleo place -1993 64 2003 minecraft:torch",
				"setblock -1992 64 2003 minecraft:anvil", "cleo use -1992 64 2003", "setblock -1991 64 2003 minecraft:enchanting_table", "cleo use -1991 64 2003",
				"setblock -1990 64 2003 minecraft:brewing_stand", "cleo use -1990 64 2003",
				"setblock -1989 64 2003 minecraft:rail", "cleo hold minecraft:tnt", "cleo use -1989 64 2003", "cleo hold minecraft:hopper", "cleo use -1989 64 2003",
				"otto tp -1995 64 2010", "otto hold minecraft:flint_and_steel", "otto use -1988 63 2003",
				"cleo hold minecraft:flint_and_steel", "cleo use -1987 63 2003");
		for (String text : new String[]{"[cleo] Cannot place a hopper until ya learn how...", "[cleo] You are not allowed to place a piston, unless in a farm.",
				"[cleo] You are not allowed to place a dropper or dispenser yet.", "[cleo] You are not allowed to place a TNT block yet.",
				"[cleo] Sorry, these blocks are not allowed, please use proper building instead.", "[cleo] Sorry, these blocks are not allowed (yet).",
				"[otto] You cannot use flint in another civ."})
			assertTrue(printed(out, text), text);
		// Together the two counts cover the five uses of the anvil, the enchanting table, the
		// brewing stand and the rail with TNT or a hopper: 2 + 3 = 5.
		assertEquals(2, out.stream().filter(l -> l.contains("not allowed (yet)")).count());
		assertEquals(3, out.stream().filter(l -> l.contains("proper building instead")).count());
		// All five placements in the column x -1995 are refused.
		for (int z : new int[]{2003, 2004, 2006, 2007, 2008}) assertEquals("minecraft:air", block(-1995, 64, z));
		assertEquals("minecraft:air", block(-1994, 64, 2003));
		// The torch under the water set two blocks above is not kept, while the one next to it
		// stays.
		assertEquals("minecraft:torch", block(-1993, 64, 2003));
		assertEquals("minecraft:air", block(-1988, 64, 2003));
		// otto, an outsider, cannot ignite, but cleo, a member, can.
		assertEquals("minecraft:fire", block(-1987, 64, 2003));
	}

	@Test
	void f2NetherPortalCostsTheCityCoinsAndNeedsPilgrimage() {
		run(civ("ramses", "Nubia", "Kerma", -2000, 3200));
		List<String> out = run("setblock -1995 64 3205 minecraft:obsidian", "ramses hold minecraft:flint_and_steel", "ramses use -1995 64 3205");
		assertTrue(printed(out, "[ramses] Cannot buy nether portal as town does not have enough coins 1,000,000"));
		assertTrue(printed(out, "[ramses] Cannot buy nether portal as the civ does not know the tech pilgrimage"));
		// The refused portal still leaves the fire block that was lit.
		assertEquals("minecraft:fire", block(-1995, 65, 3205));
		// The fire is cleared and the city is given exactly 1,000,000 coins and pilgrimage before
		// lighting again.
		run("setblock -1995 65 3205 minecraft:air", "ramses /admin pay ramses 1000000", "ramses /city deposit 1000000", "ramses /admin civ givetech Nubia pilgrimage",
				"ramses use -1995 64 3205");
		assertEquals("minecraft:nether_portal", block(-1995, 65, 3205));
		// The portal costs the whole 1,000,000 just deposited, leaving 0.
		assertEquals(0, City.getByName("Kerma").getGold());
		// outside any city no portal is lit
		run("setblock -1995 64 2600 minecraft:obsidian", "ramses use -1995 64 2600");
		assertEquals("minecraft:fire", block(-1995, 65, 2600));
	}

	@Test
	void f3CrossingABorderAnnouncesTheCityAndAlertsItsCiv() {
		run(civ("dara", "Persia", "Susa", -2000, -2000));
		// vic moves from outside the city to inside it, which both announces the city to vic and
		// alerts dara.
		List<String> out = run("join vic", "vic tp -1995 64 -2040", "vic tp -1995 64 -2010");
		assertTrue(printed(out, "[vic] Entering City Susa of Civ Persia"));
		assertTrue(printed(out, "[dara] vic has entered your border in city Susa"));
		// The GUI's static cityName is updated by the crossing.
		assertEquals("Susa", GuiExample.cityName);
		out = run("vic tp -1995 64 -2040", "vic tp -1995 64 -2010");
		assertTrue(printed(out, "[vic] Leaving City Susa of Civ Persia"));
		// A second entry right after leaving is not alerted to the civ again.
		assertFalse(printed(out, "has entered your border"), out.toString());
	}

	@Test
	void f3EnteringAChunkWithATradeGoodShowsItsDetails() throws Exception {
		try (Connection connection = database(); PreparedStatement insert = connection.prepareStatement("insert into tradeGoods (id, x, y, z, tradeGoodTypeId) values (?, ?, ?, ?, ?)")) {
			// The array supplies id, x, y and z for parameters 1 to 4, and parameter 5 is the
			// trade good type.
			for (int i = 0; i < 4; i++) insert.setInt(i + 1, new int[]{900, 3000, 64, -3000}[i]);
			insert.setInt(5, 1);
			insert.executeUpdate();
		}
		// A fresh console from an empty temporary directory loads the new row; (3001, -3001) is in
		// the same chunk as the trade good at (3000, -3000).
		List<String> out = console(Files.createTempDirectory("tradegood"), List.of(), "join tia", "tia tp 3001 64 -3001", "stop");
		assertTrue(printed(out, "[tia] Trade Good: Gold"), out.toString());
	}

	@Test
	void f3PlayersNotAllowedInArePushedBackAndRaidersAreListedAsEnemies() {
		run(civ("cyrus", "Medes", "Ecbatana", -2000, -3200));
		run(civ("mede", "Lydia", "Sardis", -3200, -3200));
		// The city object is fetched once, and its enemy list is read later through that same
		// reference.
		City city = City.getByName("Ecbatana");
		try {
			// in a war without a war relation, and civ-less during a war: back over the border
			List<String> out = run("join nomad", "mede tp -1995 64 -3220", "nomad tp -1994 64 -3220", "cyrus /admin war start",
					"mede tp -1995 64 -3216", "nomad tp -1994 64 -3216");
			assertTrue(printed(out, "[mede] Cannot war unless it is declared, sorry..."));
			assertTrue(printed(out, "[nomad] Cannot fight if not in a civ, sorry..."));
			// Both end at z -3217, just outside the border they tried to cross at -3216, not back
			// at their start of -3220.
			assertEquals(-3217, (int) Math.floor(player("mede").func_226281_cx_()));
			assertEquals(-3217, (int) Math.floor(player("nomad").func_226281_cx_()));
			// The war is ended before the raid so that only the raid applies to the next steps.
			run("cyrus /admin war end");
			// a raid makes every visitor an enemy in the city's culture, until they leave
			run("cyrus /admin raid start Medes", "mede tp -1995 64 -3220", "mede tp -1995 64 -3216");
			assertTrue(city.getEnemiesInCulture().contains(Player.getByName("mede")));
			run("mede tp -1995 64 -3300");
			// Leaving for z -3300 removes mede from the enemy list again.
			assertFalse(city.getEnemiesInCulture().contains(Player.getByName("mede")));
		} finally {
			// Ending the raid and clearing isWarActive in finally keeps a failed assertion from
			// leaving war state on for later tests.
			run("cyrus /admin raid end Medes");
			WarManager.isWarActive = false;
		}
	}

	@Test
	void f3APlayerPushedBackInAWarLeavesTheEnemyList() {
		run(civ("xerxes", "Elam", "Anshan", -3200, -2000));
		try {
			// Outlawing rogue and starting war make his crossing at -2016 be pushed back.
			run("join rogue", "xerxes /civ outlaw add rogue", "xerxes /admin war start", "rogue tp -3195 64 -2020", "rogue tp -3195 64 -2016");
			assertEquals(-2017, (int) Math.floor(player("rogue").func_226281_cx_()));
			// rogue is pushed back to z -2017 and is not kept in the enemy list.
			assertFalse(City.getByName("Anshan").getEnemiesInCulture().contains(Player.getByName("rogue")));
		} finally {
			// The war flag is cleared directly here because no war end command runs on this path.
			WarManager.isWarActive = false;
		}
	}
}
