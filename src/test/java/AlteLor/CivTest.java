/*
 * Exercises civ commands end to end: each test joins players, runs their chat and slash commands
 * with run(), and checks the printed lines with printed(), the in-memory Civ, City and Player
 * objects, and table rows read with count(). The helpers build on each other: found creates a civ
 * with a completed townhall, capitol adds a completed capitol on the plot south of it, and member
 * moves a fresh player into a city, so capitol and member need found first. Several database
 * checks follow /admin saver. All tests share one server, so those that change server-wide values
 * such as the start date, a logger level or a player flag put them back.
 */
package AlteLor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.Test;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.*;

/** Civilization commands as players type them. Each test founds its own civ 1600 blocks from the others. */
class CivTest extends ServerTest {

	/** Player NAME founds civ CIV with city CITY standing at block (x, z) (multiples of 16); its townhall is completed. */
	static List<String> found(String name, String civ, String city, int x, int z) {
		// The four gold ingots and the coins meet what /civ create asks for, which
		// newCivRulesSayWhyTheyRefuse shows failing without them; the say line answers the
		// city-name prompt, and the tp to (x+8, z+24) stands on the townhall chunk, z/16+1, so the
		// complete applies to it. For (1600, 3200) that is block (1608, 3224), chunk (100, 201).
		return run("join " + name, name + " give minecraft:gold_ingot 4", "op " + name, name + " /admin pay " + name + " 50000",
				name + " tp " + x + " 64 " + z, name + " /civ create " + civ, name + " say " + city,
				name + " tp " + (x + 8) + " 64 " + (z + 24), name + " /admin build complete");
	}

	/** The civ founded at (x, z) gets a completed capitol in the chunk south of its townhall. */
	static List<String> capitol(String name, String city, int x, int z) {
		// Level 2 and 5,000 city coins come first; then the plot at z+40, chunk z/16+2 just south
		// of the townhall, is bought, /build capitol is typed from the townhall chunk to the
		// north, and the player returns to the new plot to complete it. For (9600, 3200) the
		// townhall is chunk z 201 and the capitol chunk z 202.
		return run(name + " /admin city setlevel " + city + " 2", name + " /city deposit 5000",
				name + " tp " + (x + 8) + " 64 " + (z + 40), name + " /plot buy", name + " tp " + (x + 8) + " 64 " + (z + 24),
				name + " /build capitol", name + " tp " + (x + 8) + " 64 " + (z + 40), name + " /admin build complete");
	}

	/** A player who joins and is moved into CITY. */
	static void member(String leader, String name, String city) {
		// The move leaves the player as a plain member outside the leaders group, which the
		// refusal checks in later tests rely on.
		run("join " + name, leader + " /admin player movetocity " + name + " " + city);
	}

	static int civId(String name) {
		return Civ.getByName(name).getId();
	}

	@Test
	void foundingACivCreatesItsCityTownhallAndLeaders() throws Exception {
		List<String> out = found("abe", "Rome", "Romeville", 1600, 3200);
		assertTrue(printed(out, "[abe] Please enter City name"), out.toString());
		assertTrue(printed(out, "Civ Rome was created"), out.toString());
		assertTrue(printed(out, "[title abe] City Romeville was just created"));
		assertTrue(printed(out, "Romeville: townhall has been completed"));
		// Saving first lets the counts see the civ, city, leaders group and plots; the leaders
		// group is keyed by the civ id and the group name joined with a dash.
		run("abe /admin saver");
		int id = civId("Rome");
		assertEquals(1, count("select count(*) from civs where name = 'Rome' and government = 'tribalism'"));
		assertEquals(1, count("select count(*) from cities where name = 'Romeville' and civId = " + id));
		assertEquals(1, count("select count(*) from playerGroups where civIdGroupName = '" + id + "-leaders'"));
		assertTrue(count("select count(*) from cityPlots P join cities C on C.id = P.cityId where C.name = 'Romeville'") > 0);
	}

	@Test
	void newCivRulesSayWhyTheyRefuse() {
		// Each command fails a different check: no name, standing at (300, -300) near Spawn, a
		// digit in Bad1, a taken name, and no gold ingots or coins; none reaches the city-name
		// prompt.
		List<String> out = run("join ned", "ned /civ create", "ned tp 300 64 -300", "ned /civ create Bad1", "ned /civ create Spawn");
		assertTrue(printed(out, "Add the name for your new civ"));
		assertTrue(printed(out, "You are too close to another civ"));
		assertTrue(printed(out, "Closest civ is Spawn"));
		assertTrue(printed(out, "Only regular alpha and underscore"));
		assertTrue(printed(out, "That civ name has already been used"));
		assertTrue(printed(out, "More items needed to gather to start a civ: "));
		assertTrue(printed(out, "You do not have enough coins on you"));
		assertFalse(printed(out, "Please enter City name"));
		// a bad city name given in chat stops it too
		out = run("ned give minecraft:gold_ingot 4", "op ned", "ned /admin pay ned 5000", "ned tp 14400 64 3200", "ned /civ create Goths", "ned say Goth town");
		// With ingots, op and 5,000 coins at a free site the prompt appears, but a city name with
		// a space is rejected and no civ Goths is left behind.
		assertTrue(printed(out, "Please enter City name"));
		assertTrue(printed(out, "Only regular alpha and underscore"));
		assertNull(Civ.getByName("Goths"));
		// the server must have been up a day
		LocalDateTime started = main.serverStartDate;
		// Moving the recorded start to now makes the server look freshly started; the finally
		// restores it so the other tests on the shared server are not refused.
		main.serverStartDate = LocalDateTime.now();
		try {
			out = run("ned /civ create Goths");
		} finally {
			main.serverStartDate = started;
		}
		assertTrue(printed(out, "Server must be up for 24 hours"));
		assertFalse(printed(out, "Please enter City name"));
	}

	@Test
	void overviewCommandsShowTheCivs() {
		found("ola", "Norse", "Oslo", 3200, 3200);
		List<String> logged = new ArrayList<>();
		// The cast to the core Logger gives access to addAppender and setLevel, which the API
		// Logger interface lacks.
		org.apache.logging.log4j.core.Logger log = (org.apache.logging.log4j.core.Logger) LogManager.getLogger(Civ.class);
		// The appender records each formatted message from the Civ logger, where /civ commands
		// writes its usage lines, as the checks on logged show; it is started so log4j passes
		// events to it.
		AbstractAppender appender = new AbstractAppender("civtest", null, null, true, Property.EMPTY_ARRAY) {
			@Override
			public void append(LogEvent event) { logged.add(event.getMessage().getFormattedMessage()); }
		};
		appender.start();
		log.addAppender(appender);
		org.apache.logging.log4j.Level level = log.getLevel();
		// INFO is forced so those usage lines pass the level filter; the finally removes the
		// appender and restores the old level whatever the commands do.
		log.setLevel(org.apache.logging.log4j.Level.INFO);
		List<String> out;
		try {
			out = run("ola /civ", "ola /civ list", "ola /civ info", "ola /civ info Spawn", "ola /civ info Nowhere", "ola /civ time",
					"ola /civ showfightstats", "ola /civ commands");
		} finally {
			log.removeAppender(appender);
			log.setLevel(level);
		}
		assertTrue(printed(out, "Civ commands: create info list"));
		// The civ's location is the townhall chunk corner, z 3200 plus 16, and its own treasury is
		// 0 since found puts no coins into it.
		assertTrue(printed(out, "Civ: Norse at 3200,3216"), out.toString());
		assertTrue(printed(out, "Civ Info: Norse"));
		assertTrue(printed(out, "  Coins: 0"));
		assertTrue(printed(out, "Civ Info: Spawn"));
		assertTrue(printed(out, "No civ found for that name: Nowhere"));
		assertTrue(printed(out, "Current server time is"));
		assertTrue(printed(out, "Last Fight stats"));
		assertTrue(logged.contains(" /civ [setraidhour <hour>]"), logged.toString());
		assertTrue(logged.stream().anyMatch(l -> l.startsWith(" /market ")), logged.toString());
	}

	@Test
	void treasuryDepositsAndLeadersWithdraw() {
		found("ian", "Inca", "Cusco", 4800, 3200);
		member("ian", "ivy", "Cusco");
		// ian cannot cover 999,999; of the 100 deposited, withdrawing 30 leaves 70, the next
		// withdraw asks for more than 70, and ivy is not a leader, so 70 remains.
		List<String> out = run("ian /civ deposit 100", "ian /civ deposit 999999", "ian /civ withdraw 30", "ian /civ withdraw 999999",
				"ivy /civ withdraw 10", "ian /civ info");
		assertTrue(printed(out, "Civ Inca was given 100 gold coins"));
		assertTrue(printed(out, "Not enough coins, you only have"));
		assertTrue(printed(out, "You have withdrawn 30 coins from the civ."));
		assertTrue(printed(out, "Not enough coins, civ only have 70 coins."));
		assertTrue(printed(out, "[ivy] Must be in the leaders group"));
		assertTrue(printed(out, "  Coins: 70"));
		assertEquals(70, Civ.getByName("Inca").getGold());
		// A player in no civ has nowhere to deposit.
		assertTrue(printed(run("join ink", "ink /civ deposit 5"), "No civ to donate to."));
	}

	@Test
	void researchIsBoughtQueuedAndProgressesHourly() throws Exception {
		found("rob", "Egypt", "Memphis", 6400, 3200);
		member("rob", "ray", "Memphis");
		// The first buy fails on the empty treasury; after 20,000 is deposited, pulleysandgears is
		// blocked behind masonry, pottery is unknown and ray is not a leader, so masonry starts
		// and ironworking, bought while it runs, goes into the queue.
		List<String> out = run("rob /civ research buy masonry", "rob /civ deposit 20000", "rob /civ research list",
				"rob /civ research buy pulleysandgears", "rob /civ research buy pottery", "ray /civ research buy masonry",
				"rob /civ research buy masonry", "rob /civ research buy ironworking", "rob /civ research");
		assertTrue(printed(out, "Your civ does not have enough coins... Tech masonry costs"));
		assertTrue(printed(out, "Era 1: masonry coins:"));
		assertTrue(printed(out, "Cant do research until you learn masonry"));
		assertTrue(printed(out, "do not know of a tech by that name:pottery"));
		assertTrue(printed(out, "[ray] Must be in the leaders group"));
		assertTrue(printed(out, "[rob] Your Civ is starting research now on masonry"));
		assertTrue(printed(out, "Adding ironworking to your tech research queue!"));
		assertTrue(printed(out, "Research Queue: ironworking,"));
		// One hourly run reports masonry's progress to the civ.
		out = run("rob /admin jobs hourlyrun");
		assertTrue(printed(out, "[rob]   Tech: masonry is "), out.toString());
		// masonry takes at most 300 beakers at 17 an hour, then the queued tech starts
		for (int i = 0; i < 17; i++) out.addAll(run("rob /admin jobs hourlyrun"));
		// With the run above that makes 18 runs, 18 × 17 = 306 beakers, past the 300.
		assertTrue(printed(out, "[rob] Your Civ is starting research now on ironworking"), out.toString());
		assertTrue(Civ.getByName("Egypt").knowsTech("masonry"));
		assertTrue(printed(run("rob /civ research list done"), "masonry"));
		// pulleysandgears is queued behind ironworking, then the queue is cleared and the current
		// research cancelled; the second save writes the empty queue that the count checks.
		out = run("rob /civ research buy pulleysandgears", "rob /admin saver", "rob /civ research clearqueue", "rob /admin saver", "rob /civ research cancel",
				"rob /civ research");
		assertEquals(1, count("select count(*) from civs where name = 'Egypt' and researchQueue = ''"));
		assertTrue(printed(out, "Adding pulleysandgears to your tech research queue!"));
		assertTrue(printed(out, "Cleared research queue now."));
		assertTrue(printed(out, "Currently researching: Nothing"));
		assertEquals("", Civ.getByName("Egypt").getResearchQueue());
	}

	@Test
	void researchWaitsForACompletedTownhall() {
		// No /admin build complete runs here, so Troy's townhall stays unfinished; research still
		// starts, but the hourly run prints no progress for it.
		List<String> out = run("join tia", "tia give minecraft:gold_ingot 4", "op tia", "tia /admin pay tia 50000",
				"tia tp 8000 64 3200", "tia /civ create Troy", "tia say Ilion", "tia /civ deposit 5000", "tia /civ research buy masonry",
				"tia /admin jobs hourlyrun");
		assertTrue(printed(out, "starting research now on masonry"));
		assertFalse(printed(out, "[tia]   Tech: masonry is"), out.toString());
	}

	@Test
	void governmentChangesAfterADayOfAnarchy() {
		found("gus", "Carthage", "Byrsa", 9600, 3200);
		member("gus", "gil", "Byrsa");
		// Without a capitol the change is refused, so capitol is built before any switch.
		List<String> out = run("gus /civ government", "gus /civ government changeto monarchy");
		assertTrue(printed(out, "Your civs current govt is tribalism"));
		assertTrue(printed(out, "You need to have a capitol built first"));
		out = capitol("gus", "Byrsa", 9600, 3200);
		assertTrue(printed(out, "capitol has been completed"), out.toString());
		// A plain member is refused and kingdom is unknown; the monarchy request drops the civ
		// into anarchy, so show and a further changeto democracy both report anarchy and culture
		// takes the 25% cut.
		out = run("gil /civ government changeto monarchy", "gus /civ government changeto kingdom", "gus /civ government changeto monarchy",
				"gus /civ government show", "gus /civ government changeto democracy", "gus /city info culture");
		assertTrue(printed(out, "[gil] Must be in the leaders group"));
		assertTrue(printed(out, "Govt not found"));
		assertTrue(printed(out, "[all] Carthage has fallen into anarchy"));
		assertTrue(printed(out, "Your civs current govt is anarchy"));
		assertTrue(printed(out, "You are still an anarchy"));
		assertTrue(printed(out, "-25% from government anarchy"));
		// a day later the hourly job sets the new government
		Civ.getByName("Carthage").setGovernmentTimeStart(LocalDateTime.now().minusHours(25));
		// Backdated 25 hours, the anarchy has lasted over a day, so this run switches to monarchy
		// and its 10% culture bonus replaces the anarchy cut.
		out = run("gus /admin jobs hourlyrun", "gus /civ government", "gus /city info culture");
		assertTrue(printed(out, "Your civs current govt is monarchy"), out.toString());
		assertTrue(printed(out, "10% from government monarchy"));
		assertFalse(printed(out, "from government anarchy"));
	}

	@Test
	void leadersManageGroups() throws Exception {
		found("eve", "Persia", "Susa", 11200, 3200);
		member("eve", "ed", "Susa");
		int id = civId("Persia");
		// ed is a member, so his group is refused; the rest run as the leader, and the duplicate
		// name, unknown group and unknown player are each refused.
		List<String> out = run("ed /civ group new spies", "eve /civ group new scribes", "eve /civ group new scribes",
				"eve /civ group addplayer scribes ed", "eve /civ group addplayer nogroup ed", "eve /civ group addplayer scribes nobody",
				"eve /civ group");
		assertTrue(printed(out, "[ed] Must be in the leaders group"));
		assertTrue(printed(out, "New group scribes was added!"));
		assertTrue(printed(out, "There is already a group by that name"));
		assertTrue(printed(out, "Player was added to the group."));
		assertTrue(printed(out, "There is no group by that name"));
		assertTrue(printed(out, "Cant find player nobody"));
		assertTrue(printed(run("eve /civ group addplayer scribes"), "[eve] Please give a group name and a player name."));
		assertTrue(printed(out, "Group: scribes"));
		// The row counted is ed's membership in scribes, keyed by civ id and group name.
		assertEquals(1, count("select count(*) from playerGroups where civIdGroupName = '" + id + "-scribes'"));
		// Removing ed, the only member, drops the count to 0, so each row stands for one member.
		out = run("ed /civ group removeplayer scribes ed", "eve /civ group removeplayer scribes ed");
		assertTrue(printed(out, "[ed] Must be in the leaders group"));
		assertTrue(printed(out, "Player was removed from the group."));
		assertEquals(0, count("select count(*) from playerGroups where civIdGroupName = '" + id + "-scribes'"));
		// Deleting removes a group with a member as well as an empty one; after saving, the civ's
		// groups column holds only leaders and no scribes rows remain.
		out = run("eve /admin saver", "eve /civ group addplayer scribes ed", "eve /civ group delete scribes", "eve /civ group new empty", "eve /civ group delete empty", "eve /civ group");
		assertTrue(printed(out, "Group scribes was deleted."));
		assertFalse(printed(out, "Group: scribes"));
		assertTrue(printed(out, "Group empty was deleted."), out.toString());
		assertFalse(printed(out, "Group: empty"));
		run("eve /admin saver");
		assertEquals(1, count("select count(*) from civs where id = " + id + " and `groups` = 'leaders'"));
		assertEquals(0, count("select count(*) from playerGroups where civIdGroupName = '" + id + "-scribes'"));
		// Once in leaders, ed can create groups, and the saved column lists them comma-joined as
		// leaders,spies.
		assertTrue(printed(run("eve /civ group addplayer leaders ed", "ed /civ group new spies", "eve /admin saver"), "New group spies was added!"));
		assertEquals(1, count("select count(*) from civs where id = " + id + " and `groups` = 'leaders,spies'"));
	}

	@Test
	void aMemberLeavesTheCiv() {
		found("lea", "Sparta", "Lakedaimon", 12800, 3200);
		member("lea", "leo", "Lakedaimon");
		// After leaving, /civ info finds no civ and a second leave is refused, as /civ commands
		// need membership.
		List<String> out = run("leo /civ leave", "leo /civ info", "leo /civ leave");
		assertTrue(printed(out, "[leo] You have left the Civ, good luck!"));
		assertTrue(printed(out, "[leo] No civ for this player."));
		assertTrue(printed(out, "[leo] Sorry you cannot run /civ commands until you join a civ."));
		assertNull(Player.getByName("leo").getCiv());
	}

	@Test
	void outlawsAreEnemiesOfTheCiv() throws Exception {
		found("bea", "Babylon", "Babel", 1600, 4800);
		// Outlawing olaf twice and an unknown name give the duplicate and not-found messages;
		// after saving, the outlawedPlayers column holds the name.
		List<String> out = run("bea /admin saver", "join olaf", "bea /civ outlaw add olaf", "bea /civ outlaw add olaf", "bea /civ outlaw add nobody", "bea /civ outlaw");
		assertTrue(printed(out, "[bea] olaf has been outlawed from your civ."), out.toString());
		assertTrue(printed(out, "THey have already been outlawed."));
		assertTrue(printed(out, "Player with that name not found"));
		assertTrue(printed(out, "Outlaws for civ: [olaf]"));
		run("bea /admin saver");
		assertEquals(1, count("select count(*) from civs where name = 'Babylon' and outlawedPlayers = 'olaf'"));
		// an outlaw entering the city is an enemy there
		City babel = City.getByName("Babel");
		// (1608, 4808) is inside Babel's area, so the tp brings olaf into the city, where being
		// outlawed makes him an enemy.
		run("olaf tp 1608 64 4808");
		assertTrue(babel.getEnemiesInCulture().contains(Player.getByName("olaf")));
		// olaf leaves first, so the final tp enters the city again after the outlaw is removed and
		// he is no longer counted; the saved column is then empty.
		out = run("olaf tp 1600 64 9000", "bea /civ outlaw remove olaf", "bea /civ outlaw", "olaf tp 1608 64 4808");
		assertTrue(printed(out, "Outlaws for civ: []"));
		assertFalse(babel.getEnemiesInCulture().contains(Player.getByName("olaf")));
		run("bea /admin saver");
		assertEquals(1, count("select count(*) from civs where name = 'Babylon' and outlawedPlayers = ''"));
	}

	@Test
	void leadersSetTheDiscordWebhook() {
		found("dan", "Crete", "Knossos", 3200, 4800);
		member("dan", "dee", "Knossos");
		// Three URLs are refused, one over plain http, one to a loopback host and one to a
		// private-range host, each with the same message, and dee, a member, is refused outright.
		List<String> out = run("dan /civ discord", "dan /civ discord seturl http://203.0.113.7/api/webhooks/1/a",
				"dan /civ discord seturl https://127.0.0.1/api/webhooks/1/a", "dan /civ discord seturl https://10.1.2.3/api/webhooks/1/a",
				"dee /civ discord seturl https://203.0.113.7/api/webhooks/1/a");
		assertTrue(printed(out, "Please set your civ discord here"));
		assertEquals(3, out.stream().filter(l -> l.contains("That does not look like a webhook url")).count());
		assertTrue(printed(out, "[dee] Must be in the leaders group"));
		try {
			// A public https webhook is accepted and /civ discord then reports it; the finally
			// clears it even if a command throws.
			out = run("dan /civ discord seturl https://203.0.113.7/api/webhooks/1/a", "dan /civ discord");
		} finally {
			Civ.getByName("Crete").setDiscordUrl(""); // nothing may be posted off this machine
		}
		assertTrue(printed(out, "Discord url has been set"));
		assertTrue(printed(out, "receiving notices at discord, using the webhook at https://203.0.113.7/api/webhooks/1/a"));
	}

	@Test
	void leadersSetTheRaidHour() throws Exception {
		found("rex", "Hittites", "Hattusa", 4800, 4800);
		member("rex", "roy", "Hattusa");
		// roy is not a leader, 30 is outside 0-23, and the restart hour is refused, so 15 is the
		// first value set; roy sees the notice as a civ member. The save comes before the try with
		// 16, so the count checks 15.
		List<String> out = run("rex /admin saver", "roy /civ setraidhour 15", "rex /civ setraidhour 30", "rex /civ setraidhour " + main.serverRestartHour,
				"rex /civ setraidhour 15", "rex /admin saver", "rex /civ setraidhour 16");
		assertTrue(printed(out, "[roy] Must be in the leaders group"));
		assertTrue(printed(out, "Raid hour must be a value between 0-23"));
		assertTrue(printed(out, "Raid hour cannot be during reboot hour"));
		assertTrue(printed(out, "[roy] Raid hour has been set to 15 CST now."));
		assertEquals(1, count("select count(*) from civs where name = 'Hittites' and raidTimeStart = 15"));
		// once set, only on Sundays
		boolean sunday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
		// Calendar counts Sunday as 1; on any other day the change to 16 is refused.
		assertEquals(!sunday, printed(out, "You can only reset your raid hours anytime on a Sunday."));
		assertTrue(printed(run("join rae", "rae /civ setraidhour 15"), "[rae] You are not yet a member of a civ sire."));
	}

	@Test
	void diplomacyWarAndPeaceAreRecorded() throws Exception {
		found("sam", "Athens", "Attica", 6400, 4800);
		found("ann", "Corinth", "Isthmia", 8000, 4800);
		found("tom", "Thebes", "Cadmea", 9600, 4800);
		capitol("sam", "Attica", 6400, 4800);
		capitol("ann", "Isthmia", 8000, 4800);
		int athens = civId("Athens"), corinth = civId("Corinth");
		String between = "select count(*) from civRelations where civ1Id in (" + athens + "," + corinth + ") and civ2Id in (" + athens + "," + corinth + ")";
		// tom has no capitol to war from, Thebes has none to be warred, and Nowhere is no civ.
		List<String> out = run("tom /civ diplomacy declare_war_on Athens", "sam /civ diplomacy declare_war_on Thebes",
				"sam /civ diplomacy declare_war_on Nowhere");
		assertTrue(printed(out, "[tom] Sorry you must build a capitol before war can start."));
		assertTrue(printed(out, "[sam] Sorry they must have a capitol before you can war them."));
		assertTrue(printed(out, "Sorry cannot find a civ named: Nowhere"));
		// war is declared Sunday to Wednesday, or any day in creative mode
		out = run("sam /civ diplomacy declare_war_on Corinth");
		// DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so values above 4 are Thursday to
		// Saturday, when the refusal is printed; from Sunday to Wednesday this first declaration
		// already succeeds.
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) > 4, printed(out, "Sorry you cannot declare WAR after Wednesday"));
		// Sets the flag on sam's player that the any-day rule above depends on, just for the next
		// commands, and 539 clears it right after them.
		server.server.func_184103_al().func_152612_a("sam").field_71075_bZ.field_75098_d = true;
		out = run("sam /civ diplomacy declare_war_on Corinth", "ann /civ diplomacy", "ann /civ diplomacy showall");
		server.server.func_184103_al().func_152612_a("sam").field_71075_bZ.field_75098_d = false;
		// Either message is accepted because the first declaration may already have started the
		// war on Sunday to Wednesday.
		assertTrue(printed(out, "[all] Athens has declared war on Corinth!!! BE PREPARED!") || printed(out, "Already at war here"));
		assertTrue(printed(out, "[ann]   Relation for Athens and Corinth is WAR"), out.toString());
		assertTrue(printed(out, "[ann]   Relations for Athens and Corinth is currently: WAR"));
		assertEquals(1, count(between + " and status = 'WAR' and accepted = 1"));
		assertTrue(Player.getByName("ann").isEnemyCity(City.getByName("Attica")));
		// a request, then the other side's request signs the treaty
		out = run("sam /civ diplomacy request_peace Corinth", "sam /civ diplomacy request_peace Corinth", "ann /civ diplomacy show");
		// The second identical request is refused as begging; until the other side answers, the
		// row is PEACE with accepted 0.
		assertTrue(printed(out, "[sam] You are requesting peace with Corinth"));
		assertTrue(printed(out, "[ann] Peace is requested from Athens"));
		assertTrue(printed(out, "dont beg"));
		assertTrue(printed(out, "[ann]   PENDING Relation for Athens and Corinth is PEACE"));
		assertEquals(1, count(between + " and status = 'PEACE' and accepted = 0"));
		// Corinth's own request signs the treaty; the count of 1 shows the same row is updated
		// rather than a second one added.
		out = run("ann /civ diplomacy request_peace Athens", "ann /civ diplomacy request_peace Athens");
		assertTrue(printed(out, "[sam] Peace treaty is signed between you and Corinth"));
		assertTrue(printed(out, "Already at peace state here"));
		assertEquals(1, count(between));
		assertEquals(1, count(between + " and status = 'PEACE' and accepted = 1"));
		assertFalse(Player.getByName("ann").isEnemyCity(City.getByName("Attica")));
		// Cancelling turns the row to NEUTRAL, still accepted and still the only row.
		out = run("ann /civ diplomacy cancel_peace Athens");
		assertTrue(printed(out, "[all] Corinth has cancelled a peace treaty with Athens"));
		assertEquals(1, count(between));
		assertEquals(1, count(between + " and status = 'NEUTRAL' and accepted = 1"));
		// a pending request can be withdrawn
		run("ann /civ diplomacy request_peace Athens", "ann /civ diplomacy cancel_peace Athens");
		// The fresh request made PEACE pending again, and cancelling it leaves no PEACE row.
		assertEquals(0, count(between + " and status = 'PEACE'"));
	}

	/**
	 * Finds the first masonry price in the research list, drops thousands separators and returns
	 * it, so "masonry coins: 1,500" gives 1500; the test fails at once if no such line is printed.
	 */
	static int masonryCoins(List<String> out) {
		Matcher m = Pattern.compile("masonry coins: ([0-9,]+)").matcher(String.join("\n", out));
		assertTrue(m.find(), out.toString());
		return Integer.parseInt(m.group(1).replace(",", ""));
	}

	@Test
	void policiesAreChosenWithinTheMainCitysSlotsAndRemoved() throws Exception {
		found("pia", "Lydia", "Sardis", 11200, 4800);
		int id = civId("Lydia");
		// At level 1 the civ has no free slots, cheaptech needs a higher main city level, and
		// nothing is not a policy.
		List<String> out = run("pia /policy", "pia /policy select cheaptech", "pia /policy select nothing");
		assertTrue(printed(out, "0 free policies left to choose"));
		assertTrue(printed(out, "This policy is higher than you main city level"));
		assertTrue(printed(out, "Cannot find that policy"));
		// The undiscounted masonry price, used to measure cheaptech's effect.
		int before = masonryCoins(run("pia /civ research list"));
		// At level 2 cheaptech is chosen, and asking again as CheapTech matches the same policy;
		// bigculture still needs more level and focusedresearchers finds no slot left.
		out = run("pia /admin city setlevel Sardis 2", "pia /policy select cheaptech", "pia /policy select CheapTech",
				"pia /policy select bigculture", "pia /policy select focusedresearchers", "pia /policy select extrahammers", "pia /policy list");
		assertTrue(printed(out, "[pia] New policy was selected now: Cheap Tech"));
		assertTrue(printed(out, "This policy is already selected"));
		assertTrue(printed(out, "This policy is higher than you main city level"));
		assertTrue(printed(out, "You have no free policy slots left."));
		assertFalse(printed(out, "(focusedresearchers)"));
		assertTrue(printed(out, "(extrahammers)"));
		// cheaptech takes 5% off research
		assertEquals(before - 25, masonryCoins(run("pia /civ research list")));
		// war policies have their own slots from level 5
		out = run("pia /admin city setlevel Sardis 5", "pia /policy select pillager", "pia /policy select smartshooters", "pia /policy info");
		assertTrue(printed(out, "New policy was selected now: Pillager"));
		assertTrue(printed(out, "You have no free policy slots left."));
		assertTrue(printed(out, "  5. Pillager"));
		assertTrue(printed(out, "6 free policies left to choose"));
		run("pia /admin saver");
		assertEquals(3, count("select count(*) from civPolicies where civId = " + id));
		// remove undoes select
		out = run("pia /policy remove cheaptech", "pia /policy remove cheaptech", "pia /policy info", "pia /admin saver");
		// The second remove finds nothing selected; the civ's counters record one choice and one
		// removal, and the masonry price returns to its undiscounted value.
		assertTrue(printed(out, "[pia] Policy was removed now: Cheap Tech"));
		assertTrue(printed(out, "This policy is not selected"));
		assertTrue(printed(out, "7 free policies left to choose"));
		assertEquals(2, count("select count(*) from civPolicies where civId = " + id));
		assertEquals(1, count("select count(*) from civs where id = " + id + " and policiesChosenCnt = 1 and policiesRemovedCnt = 1"));
		assertEquals(before, masonryCoins(run("pia /civ research list")));
		// Choosing cheaptech again after the removal raises the chosen counter to 2.
		assertTrue(printed(run("pia /policy select cheaptech", "pia /admin saver"), "New policy was selected now: Cheap Tech"));
		assertEquals(1, count("select count(*) from civs where id = " + id + " and policiesChosenCnt = 2"));
	}
}
