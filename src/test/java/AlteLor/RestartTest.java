package AlteLor;

import org.junit.jupiter.api.Test;

import java.nio.file.Paths;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** A4, A5: what changed before a stop is there after the next start; an unlisted world seed leaves the game off. */
class RestartTest extends ServerTest {
	@Test
	void stopSavesAndTheNextStartLoads() throws Exception {
		resetDatabase();
		console(Paths.get("."), List.of(), "join alice", "op alice", "alice /admin civ givetech Spawn masonry", "alice /admin pay alice 777", "stop");
		assertEquals(1, count("select count(*) from civTechs where civId = 1 and techId = 1"));
		List<String> out = console(Paths.get("."), List.of(), "join alice", "alice /player info");
		assertTrue(printed(out, "Coins: 777"), out.toString());
	}

	@Test
	void theLatestSavedFightIsTheCivsLastFight() throws Exception {
		resetDatabase();
		try (var connection = database()) {
			connection.createStatement().execute("insert into fightStats (id, civId, warOrRaid, stats) values (3, 1, 'war', 'old fight'), (4, 1, 'war', 'new fight')");
		}
		List<String> out = console(Paths.get("."), List.of(), "join cy", "op cy", "cy /admin player movetocity cy Spawn", "cy /civ showfightstats");
		assertTrue(out.contains("[cy] new fight"), out.toString());
	}

	@Test
	void unlistedSeedRegistersNoGameplayAndTouchesNoDatabase() throws Exception {
		resetDatabase();
		List<String> out = console(Paths.get("."), List.of("--seed", "42"), "join bob", "bob say hi", "stop");
		assertTrue(printed(out, "[all] <bob> hi"), out.toString());
		assertEquals(0, count("select count(*) from players"));
	}
}
