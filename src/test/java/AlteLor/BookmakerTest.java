package AlteLor;

import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** The bookmaker: in a city on hammer biomes it turns energy drinks and books into beakers, and leaves when they run out. */
class BookmakerTest extends EconomyCity {
	@Test
	void bookmakerTurnsDrinksAndBooksIntoBeakersUntilTheyRunOut() {
		for (int x = 124; x <= 126; x++) for (int z = 124; z <= 127; z++) run("biome " + x + " " + z + " mountains");
		city();
		chest(2036, 2020, "INPUT", "pamhc2foodextended:energydrinkitem 64 minecraft:book 64");
		List<String> out = build("bookmaker", 127, 126);
		assertTrue(printed(out, "bookmaker has been completed"), out.toString());
		out = run("alice /admin jobs hourlyrunbuildings", "alice /city info beakers");
		assertEquals(59, count(2036, 2020, "minecraft:book"));
		assertTrue(printed(out, "16 from building bookmaker"), out.toString());
		empty(2036, 2020);
		assertTrue(printed(run("alice /admin jobs hourlyrunbuildings"), "Bookmaker #"));
		assertNull(BuildingsManager.get("127,126"));
	}
}
