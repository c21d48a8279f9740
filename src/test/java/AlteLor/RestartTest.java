/*
 * Checks that state survives a stop and a later start by running the console server in separate
 * JVMs through ServerTest's console and startConsole, feeding scripted lines, then reading printed
 * output and database rows. Each test first calls resetDatabase, so rows from earlier tests do not
 * count. Some tests write rows straight through database() before the server starts, so the server
 * has to load them. consoleTicking writes the given lines, then keeps sending "tick 2000" until a
 * marker text is printed. The last test starts on seed 42 and expects chat to work while nothing
 * reaches the players table.
 */
package AlteLor;

import org.junit.jupiter.api.Test;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** What changed before a stop is there after the next start; an unlisted world seed leaves the game off. */
class RestartTest extends ServerTest {
	@Test
	void stopSavesAndTheNextStartLoads() throws Exception {
		resetDatabase();
		// The first JVM ends with "stop", and the count that follows checks what that stop wrote.
		// The second run has no "stop", so its output is simply read until that process ends.
		console(Paths.get("."), List.of(), "join alice", "op alice", "alice /admin civ givetech Spawn masonry", "alice /admin pay alice 777", "stop");
		// The count relies on Spawn being civ 1 and masonry being tech 1 in the rows that
		// resetDatabase loads.
		assertEquals(1, count("select count(*) from civTechs where civId = 1 and techId = 1"));
		List<String> out = console(Paths.get("."), List.of(), "join alice", "alice /player info");
		assertTrue(printed(out, "Coins: 777"), out.toString());
	}

	@Test
	void theLatestSavedFightIsTheCivsLastFight() throws Exception {
		resetDatabase();
		try (var connection = database()) {
			// No fightTime is given, so only the ids separate the two rows; the test expects the
			// row with the higher id, 4, to be shown.
			connection.createStatement().execute("insert into fightStats (id, civId, warOrRaid, stats) values (3, 1, 'war', 'old fight'), (4, 1, 'war', 'new fight')");
		}
		List<String> out = console(Paths.get("."), List.of(), "join cy", "op cy", "cy /admin player movetocity cy Spawn", "cy /civ showfightstats");
		assertTrue(out.contains("[cy] new fight"), out.toString());
	}

	@Test
	void aFightAfterOnlyOldFightsKeepsTheOldRowsAndEveryChangedMarketItemIsSavedAtStop() throws Exception {
		resetDatabase();
		try (var connection = database()) {
			// This fight is nine days old, so the raid below happens after only old fights; the
			// row must survive the raid.
			connection.createStatement().execute("insert into fightStats (id, civId, warOrRaid, stats, fightTime) values (1, 1, 'war', 'old fight', now() - interval 9 day)");
			// The seq_9_to_108 sequence table yields ids 9 through 108, which is 100 rows. Each
			// row starts at amount 10, and the daily market adjustment halves that to the 5
			// checked below.
			connection.createStatement().execute("insert into marketItems (id, itemKey, commonName, amount, salePrice, enabled, sellable, buyable, refillDailyAmount, totalSold, totalBought, highVolume)"
					+ " select seq, concat('minecraft:stone', seq), '', 10, 5, 1, 1, 1, 0, 0, 0, 0 from seq_9_to_108");
		}
		// ProtectionTest.civ returns the console lines that found vercin's civ Gaul. They are
		// gathered with the raid lines so that a single JVM plays them all.
		List<String> lines = new ArrayList<>(List.of(ProtectionTest.civ("vercin", "Gaul", "Alesia", -2000, 2000)));
		lines.addAll(List.of("join achil", "op achil", "achil /admin player movetocity achil Spawn", "vercin /admin raid start Gaul"));
		lines.addAll(Collections.nCopies(20, "achil attack vercin"));
		lines.addAll(List.of("vercin /admin raid end Gaul", "vercin /admin jobs marketdailyadjust", "stop"));
		List<String> out = console(Paths.get("."), List.of(), lines.toArray(new String[0]));
		assertTrue(printed(out, "[all] Civ: Gaul"), out.toString());
		assertEquals(1, count("select count(*) from fightStats where id = 1 and stats = 'old fight'"));
		// Three rows in total: the old one plus the rows this raid wrote.
		assertEquals(3, count("select count(*) from fightStats"));
		// more than 100 changed items: the stop saves all of them
		assertEquals(100, count("select count(*) from marketItems where id > 8 and amount = 5"));
	}

	@Test
	void structuresMappedAfterARestartKeepTheSavedOnes() throws Exception {
		resetDatabase();
		// This step uses the in-process server booted for the class, not a separate JVM. tickUntil
		// keeps ticking until the mapper clears its flag.
		run("join ola", "op ola", "structure mineshaft 40 40", "ola /admin structureMapper 400");
		AdminTest.tickUntil(() -> !StructureMapperManager.mapLoggerFlag);
		assertEquals(1, count("select count(*) from structures where type = 'mineshaft'"));
		// A separate JVM now starts on the same database, so it must load the saved mineshaft at
		// 40,40. Mapping a second mineshaft must add to the saved row rather than replace it.
		String out = consoleTicking("Gathering structures finished!", "join ola", "op ola", "structure mineshaft -40 -40", "ola /admin structureMapper 400");
		assertTrue(out.contains("Found: 1 minecraft:mineshaft"), out);
		assertEquals(2, count("select count(*) from structures where type = 'mineshaft' and x in (40, -40)"));
	}

	/** A console start given lines, then `tick 2000` every 0.1 s (the mapper runs in wall-clock seconds) until it prints done; then stopped. */
	static String consoleTicking(String done, String... lines) throws Exception {
		Process process = startConsole(Paths.get("."), List.of());
		Writer in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
		in.write(String.join("\n", lines) + "\n");
		StringBuilder out = new StringBuilder();
		// The loop is bounded by a 60-second wall-clock deadline. available() never blocks, so
		// each pass appends only what has been printed so far. The whole buffer is searched each
		// time, so a marker split across two reads is still found.
		for (long end = System.currentTimeMillis() + 60000; !out.toString().contains(done) && System.currentTimeMillis() < end; Thread.sleep(100)) {
			in.write("tick 2000\n");
			in.flush();
			out.append(new String(process.getInputStream().readNBytes(process.getInputStream().available()), StandardCharsets.UTF_8));
		}
		// "stop" is sent whether the marker appeared or the deadline passed. After stdin is
		// closed, readAllBytes collects the remaining output until the process closes its stream.
		in.write("stop\n");
		in.close();
		out.append(new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		process.waitFor();
		return out.toString();
	}

	@Test
	void unlistedSeedRegistersNoGameplayAndTouchesNoDatabase() throws Exception {
		resetDatabase();
		// The extra "--seed 42" argument starts the server on a seed the config does not list.
		List<String> out = console(Paths.get("."), List.of("--seed", "42"), "join bob", "bob say hi", "stop");
		assertTrue(printed(out, "[all] <bob> hi"), out.toString());
		assertEquals(0, count("select count(*) from players"));
	}
}
