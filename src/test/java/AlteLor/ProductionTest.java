/*
 * Checks building production on the city "Romeville" founded by city() from EconomyCity. Chests
 * are labelled with chest, and buildings are completed at chunk coordinates with build; each chest
 * lies inside the chunk of its building (block 2036 is in chunk 127). Hourly, daily and per-minute
 * jobs are started by admin commands or ticks, and their effects are read from chest counts, city
 * gold, bonus sums and the numbers in /city info. stat parses one line of those numbers, and
 * fillAllButOneSlot leaves an output chest with room for exactly one more stack so partial output
 * can be tested.
 */
package AlteLor;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Hourly production, passive bonuses and per-minute buildings, on completed buildings of the city alice founds. */
class ProductionTest extends EconomyCity {
	// the number on the line "    NAME: N" of /city info's City Stats
	private static int stat(String name) {
		// The "]" closes the player tag, and the five spaces that follow match the indentation of
		// the stat lines; only the first matching line is used.
		String line = lines(run("alice /city info"), "]     " + name + ": ").get(0);
		// For a line ending "Beakers: 7.5", the first replace leaves "7.5", and the second cuts
		// from the first non-digit, giving 7.
		return Integer.parseInt(line.replaceAll(".*: ", "").replaceAll("[^0-9].*", ""));
	}

	// fills the double chest at (x..x+1, 65, z) with single sand, all but its last slot
	private static void fillAllButOneSlot(int x, int z) {
		// A double chest spans x and x+1 with 27 slots each; only slot 26 of the second half is
		// left empty, so 53 of its 54 slots are filled.
		for (int dx = 0; dx < 2; dx++) {
			IInventory chest = (IInventory) server.world.func_175625_s(new BlockPos(x + dx, 65, z));
			for (int i = 0; i < 27; i++) chest.func_70299_a(i, dx == 1 && i == 26 ? ItemStack.field_190927_a : new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("sand"))));
		}
	}

	@Test
	void cottageTurnsGranaryFoodIntoCityCoinsHourly() throws Exception {
		// The food chest at block (2036, 2020) lies in chunk 127,126, the granary's chunk, and the
		// cottage next to it at 126,126 draws on that granary.
		city();
		chest(2036, 2020, "INPUT", "minecraft:bread 64 minecraft:baked_potato 64");
		build("granary", 127, 126);
		assertTrue(printed(build("cottage", 126, 126), "cottage has been completed"));
		int coins = City.getByName("Romeville").getGold();
		// alice stands in the cottage chunk during the hourly run, and saver makes sure the income
		// log row is written before it is queried.
		List<String> out = run("alice tp 2024 64 2024", "alice /admin jobs hourlyrunbuildings", "alice /admin saver");
		assertFalse(printed(out, "Cottage #"), out.toString());
		// One run pays 20 coins and uses 4 bread (64 → 60) and 2 baked potatoes (64 → 62).
		assertEquals(coins + 20, City.getByName("Romeville").getGold());
		assertEquals(60, count(2036, 2020, "minecraft:bread"));
		assertEquals(62, count(2036, 2020, "minecraft:baked_potato"));
		assertTrue(count("select count(*) from generalLogs where eventType = 'hourlyCottageIncome' and var3 = '20'") > 0);
		// an unfed cottage pays nothing and loses its level point
		empty(2036, 2020);
		out = run("alice /admin jobs hourlyrunbuildings");
		// With the chest empty, the run pays nothing and city gold stays at its earlier total.
		assertTrue(printed(out, "does not have enough food"), out.toString());
		assertEquals(coins + 20, City.getByName("Romeville").getGold());
		// happymeal: three more runs in the daily job
		chest(2036, 2020, "INPUT", "minecraft:bread 64 minecraft:baked_potato 64");
		assertTrue(printed(run("alice /policy select happymeal"), "New policy was selected now: Happy Meal"));
		run("alice /admin jobs dailyrun");
		// The chest is refilled to 64 bread, and three extra runs at 4 bread each use 12, leaving
		// 52.
		assertEquals(52, count(2036, 2020, "minecraft:bread"));
	}

	@Test
	void templeSacrificeGivesCultureAndRestaurantFoodGivesHappiness() {
		city();
		// Block 2052 lies in chunk 128, where the temple is built, and block 2068 lies in chunk
		// 129, where the restaurant is built.
		chest(2052, 2020, "INPUT", "minecraft:wheat 64");
		build("temple", 128, 126);
		chest(2068, 2020, "INPUT", "minecraft:pumpkin_pie 64 minecraft:bread 64 minecraft:cooked_beef 64 minecraft:cooked_porkchop 64 minecraft:baked_potato 64");
		build("restaurant", 129, 126);
		double culture = City.getByName("Romeville").getBonusSum("culture");
		double happiness = City.getByName("Romeville").getBonusSum("happiness");
		run("alice /admin jobs hourlyrunbuildings");
		// One sacrifice uses 8 wheat (64 → 56) and adds 10 culture.
		assertEquals(56, count(2052, 2020, "minecraft:wheat"));
		assertEquals(culture + 10, City.getByName("Romeville").getBonusSum("culture"));
		assertTrue(City.getByName("Romeville").getBonusSum("happiness") > happiness);
		// a temple without wheat loses its culture bonus
		empty(2052, 2020);
		List<String> out = run("alice /admin jobs hourlyrunbuildings");
		assertTrue(printed(out, "does not have enough items for the sacrifice"), out.toString());
		// Culture falls back to its starting value: the bonus is removed, not merely left
		// unchanged.
		assertEquals(culture, City.getByName("Romeville").getBonusSum("culture"));
		// a restaurant whose input chest is emptied loses its happiness bonus
		empty(2068, 2020);
		run("alice /admin jobs hourlyrunbuildings");
		// Happiness returns exactly to the value it had before the restaurant was fed.
		assertEquals(happiness, City.getByName("Romeville").getBonusSum("happiness"));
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
		// The picks are ten single wooden pickaxes; trim drops the leading space that the first
		// append adds.
		for (int i = 0; i < 10; i++) picks.append(" minecraft:wooden_pickaxe 1");
		// Block 2020 lies in chunk 126 for the quarry and block 2036 in chunk 127 for the trommel;
		// both are in chunk row 127, since 2036 / 16 = 127.
		chest(2020, 2036, "INPUT", picks.toString().trim());
		chest(2020, 2042, "OUTPUT", "");
		build("quarry", 126, 127);
		chest(2036, 2036, "INPUT", "minecraft:cobblestone 64");
		chest(2036, 2042, "OUTPUT", "");
		build("trommel", 127, 127);
		// tick 20 starts the per-minute job: the quarry outputs cobblestone or coal, and the
		// trommel uses 10 cobblestone (64 → 54).
		run("tick 20");
		assertTrue(count(2020, 2042, "minecraft:cobblestone") + count(2020, 2042, "minecraft:coal") > 0);
		assertEquals(54, count(2036, 2036, "minecraft:cobblestone"));
		// one empty output slot: one stone is taken, for the one reward that has room
		fillAllButOneSlot(2036, 2042);
		// Zeroing last1MinuteRun lets the second tick 20 start the per-minute job again.
		TimersManager.last1MinuteRun = 0;
		run("tick 20");
		// With one free slot the trommel takes just one stone (54 → 53).
		assertEquals(53, count(2036, 2036, "minecraft:cobblestone"));
	}

	@Test
	void mineLumbermillAndPastureProduceHourly() {
		city();
		// Three more plots are bought for the mine, the lumbermill and the pasture, and chunk
		// 129,124 is set to forest for the lumbermill.
		run("alice tp 2040 64 1992", "alice /plot buy", "alice tp 2040 64 1976", "alice /plot buy", "alice tp 2072 64 1992", "alice /plot buy", "biome 129 124 minecraft:forest");
		chest(2036, 1972, "INPUT", "minecraft:bread 64");
		assertTrue(printed(build("mine", 127, 123), "mine has been completed"));
		chest(2068, 1988, "INPUT", "minecraft:oak_log 64");
		chest(2068, 1994, "OUTPUT", "");
		assertTrue(printed(build("lumbermill", 129, 124), "lumbermill has been completed"));
		chest(2020, 2004, "INPUT", "minecraft:wheat 64 minecraft:carrot 64 minecraft:potato 64 minecraft:beetroot 64");
		chest(2020, 2010, "OUTPUT", "");
		assertTrue(printed(build("pasture", 126, 125), "pasture has been completed"));
		double hammers = City.getByName("Romeville").getBonusSum("hammers");
		run("alice /admin jobs hourlyrunbuildings");
		// One hourly run gives these results: the mine eats 4 bread, and the lumbermill turns 8
		// logs into 8 stripped logs. Hammers rise by 15, and the mine earns one level point.
		assertEquals(60, count(2036, 1972, "minecraft:bread"));
		assertEquals(56, count(2068, 1988, "minecraft:oak_log"));
		assertEquals(8, count(2068, 1994, "minecraft:stripped_oak_log"));
		assertEquals(hammers + 15, City.getByName("Romeville").getBonusSum("hammers"));
		assertEquals(1, BuildingsManager.get("127,123").getLevelPoints());
		// 4 × 64 = 256 feed items minus 240 remaining means the level 1 pasture's animal ate 16.
		assertEquals(240, count(2020, 2004, "minecraft:wheat") + count(2020, 2004, "minecraft:carrot") + count(2020, 2004, "minecraft:potato") + count(2020, 2004, "minecraft:beetroot"));
		assertTrue(count(2020, 2010, "minecraft:cow_spawn_egg") + count(2020, 2010, "minecraft:sheep_spawn_egg") + count(2020, 2010, "minecraft:chicken_spawn_egg") + count(2020, 2010, "minecraft:pig_spawn_egg") > 0);
		// at level 2 two animals eat; with one empty output slot only the first is fed
		BuildingsManager.get("126,125").setLevel(2);
		fillAllButOneSlot(2020, 2010);
		run("alice /admin jobs hourlyrunbuildings");
		// At level 2 only the first animal fits the single free output slot, so only 16 more are
		// eaten (240 → 224).
		assertEquals(224, count(2020, 2004, "minecraft:wheat") + count(2020, 2004, "minecraft:carrot") + count(2020, 2004, "minecraft:potato") + count(2020, 2004, "minecraft:beetroot"));
		// a mine may not stand next to another building
		assertTrue(printed(build("mine", 128, 124), "No buildings can be near the mine"));
	}

	@Test
	void kitchenTurnsSugarCaneIntoSugarAndQuinoaIntoFlour() {
		city();
		// The sugar chests are built from raw chest and sign commands as double chests over x
		// 2036–2037, labelled SUGARIN and SUGAROUT.
		run("chest 2036 65 2004 minecraft:sugar_cane 64 minecraft:sugar_cane 64", "chest 2037 65 2004", "sign 2036 66 2004 SUGARIN");
		run("chest 2036 65 2010", "chest 2037 65 2010", "sign 2036 66 2010 SUGAROUT");
		chest(2040, 2004, "FLOURIN", "pamhc2crops:quinoaitem 64 pamhc2crops:quinoaitem 64");
		chest(2040, 2010, "FLOUROUT", "");
		assertTrue(printed(build("kitchen", 127, 125), "kitchen has been completed"));
		run("alice /admin jobs hourlyrunbuildings");
		assertEquals(0, count(2036, 2004, "minecraft:sugar_cane"));
		// 128 sugar cane give 256 sugar, two for each; the quinoa-to-flour result below follows
		// the same ratio.
		assertEquals(256, count(2036, 2010, "minecraft:sugar"));
		assertEquals(0, count(2040, 2004, "pamhc2crops:quinoaitem"));
		assertEquals(256, count(2040, 2010, "pamhc2foodcore:flouritem"));
	}

	@Test
	void windmillPlantsTheSavedFarmDesign() {
		city();
		// The farm at chunk 129,127 covers blocks 2064–2079 by 2032–2047, which contains the two
		// farmland blocks.
		build("farm", 129, 127);
		run("setblock 2068 63 2036 minecraft:farmland", "setblock 2069 63 2036 minecraft:farmland", "alice tp 2072 64 2040",
				"alice place 2068 64 2036 minecraft:wheat", "alice place 2069 64 2036 minecraft:wheat");
		// Two wheat blocks are saved as the design; they are then cleared so the planting can be
		// seen.
		assertTrue(printed(run("alice /build savefarm"), "Farm design was saved with 2 crops"));
		run("setblock 2068 64 2036 minecraft:air", "setblock 2069 64 2036 minecraft:air");
		chest(2052, 2036, "INPUT", "minecraft:wheat_seeds 10");
		build("windmill", 128, 127);
		run("alice /admin testplant");
		assertEquals("minecraft:wheat", server.world.func_180495_p(new BlockPos(2068, 64, 2036)).func_177230_c().getRegistryName().toString());
		assertEquals("minecraft:wheat", server.world.func_180495_p(new BlockPos(2069, 64, 2036)).func_177230_c().getRegistryName().toString());
		// Planting both crops uses 2 of the 10 seeds.
		assertEquals(8, count(2052, 2036, "minecraft:wheat_seeds"));
		// testplant2 runs every windmill of the city
		run("setblock 2068 64 2036 minecraft:air", "alice tp 2008 64 2024", "alice /admin testplant2");
		assertEquals("minecraft:wheat", server.world.func_180495_p(new BlockPos(2068, 64, 2036)).func_177230_c().getRegistryName().toString());
		assertEquals(7, count(2052, 2036, "minecraft:wheat_seeds"));
	}
}
