package AlteLor;

import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** E4 hourly production, E5 passive bonuses, E9 per-minute buildings, on completed buildings of the city alice founds. */
class ProductionTest extends EconomyCity {
	// the number on the line "    NAME: N" of /city info's City Stats
	private static int stat(String name) {
		String line = lines(run("alice /city info"), "]     " + name + ": ").get(0);
		return Integer.parseInt(line.replaceAll(".*: ", "").replaceAll("[^0-9].*", ""));
	}

	@Test
	void cottageTurnsGranaryFoodIntoCityCoinsHourly() throws Exception {
		city();
		chest(2036, 2020, "INPUT", "minecraft:bread 64 minecraft:baked_potato 64");
		build("granary", 127, 126);
		assertTrue(printed(build("cottage", 126, 126), "cottage has been completed"));
		int coins = City.getByName("Romeville").getGold();
		List<String> out = run("alice tp 2024 64 2024", "alice /admin jobs hourlyrunbuildings", "alice /admin saver");
		assertFalse(printed(out, "Cottage #"), out.toString());
		assertEquals(coins + 20, City.getByName("Romeville").getGold());
		assertEquals(60, count(2036, 2020, "minecraft:bread"));
		assertEquals(62, count(2036, 2020, "minecraft:baked_potato"));
		assertTrue(count("select count(*) from generalLogs where eventType = 'hourlyCottageIncome' and var3 = '20'") > 0);
		// an unfed cottage pays nothing and loses its level point
		empty(2036, 2020);
		out = run("alice /admin jobs hourlyrunbuildings");
		assertTrue(printed(out, "does not have enough food"), out.toString());
		assertEquals(coins + 20, City.getByName("Romeville").getGold());
	}

	@Test
	void templeSacrificeGivesCultureAndRestaurantFoodGivesHappiness() {
		city();
		chest(2052, 2020, "INPUT", "minecraft:wheat 64");
		build("temple", 128, 126);
		chest(2068, 2020, "INPUT", "minecraft:pumpkin_pie 64 minecraft:bread 64 minecraft:cooked_beef 64 minecraft:cooked_porkchop 64 minecraft:baked_potato 64");
		build("restaurant", 129, 126);
		double culture = City.getByName("Romeville").getBonusSum("culture");
		double happiness = City.getByName("Romeville").getBonusSum("happiness");
		run("alice /admin jobs hourlyrunbuildings");
		assertEquals(56, count(2052, 2020, "minecraft:wheat"));
		assertEquals(culture + 10, City.getByName("Romeville").getBonusSum("culture"));
		assertTrue(City.getByName("Romeville").getBonusSum("happiness") > happiness);
		// a temple without wheat loses its culture bonus
		empty(2052, 2020);
		List<String> out = run("alice /admin jobs hourlyrunbuildings");
		assertTrue(printed(out, "does not have enough items for the sacrifice"), out.toString());
		assertEquals(culture, City.getByName("Romeville").getBonusSum("culture"));
	}

	@Test
	void passiveBonusesReachTheCityStats() {
		city();
		int culture = stat("Culture");
		build("monument", 130, 126);
		assertTrue(stat("Culture") > culture);
		int beakers = stat("Beakers");
		build("library", 131, 126);
		assertTrue(stat("Beakers") > beakers);
	}

	@Test
	void quarryAndTrommelWorkOnTheMinuteTick() {
		city();
		StringBuilder picks = new StringBuilder();
		for (int i = 0; i < 10; i++) picks.append(" minecraft:wooden_pickaxe 1");
		chest(2020, 2036, "INPUT", picks.toString().trim());
		chest(2020, 2042, "OUTPUT", "");
		build("quarry", 126, 127);
		chest(2036, 2036, "INPUT", "minecraft:cobblestone 64");
		chest(2036, 2042, "OUTPUT", "");
		build("trommel", 127, 127);
		run("tick 20");
		assertTrue(count(2020, 2042, "minecraft:cobblestone") + count(2020, 2042, "minecraft:coal") > 0);
		assertEquals(54, count(2036, 2036, "minecraft:cobblestone"));
	}
}
