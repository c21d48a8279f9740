/*
 * Tests the farming, forestry and animal rules, all in one city that is built once for the class.
 * The other tests place, break, use and spawn things through text commands, then count blocks,
 * block ages and dropped item stacks. Rules that act by chance are run over 30 or 40 cases and
 * checked to lie strictly between none and all. Many tests share the farm chunk (x and z
 * 2016..2031), so they keep apart by using different rows or heights.
 */
package AlteLor;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.CropsBlock;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Crops, sugar cane, forestry and animals, in the farm (chunk 126,126), nursery (127,126) and pasture (126,127) of Romeville. */
class CropsTest extends ServerTest {
	@BeforeAll
	static void city() {
		// Founds Rome with alice as op, gives her ample coins and turns off the build item
		// requirement, then buys and completes three plots. Chunk x 126 spans 2016..2031, so 2024
		// = 126*16+8 is its centre. Each /build is issued from the chunk north of its plot, for
		// example the farm from 2024,2008, and is then completed standing inside the plot.
		run("join alice", "alice give minecraft:gold_ingot 4", "op alice", "alice /admin pay alice 50000", "alice /admin toggle builditemsrequired",
				"alice tp 2000 64 2000", "alice /civ create Rome", "alice say Romeville", "alice tp 2008 64 2024", "alice /admin build complete",
				"alice /admin city setlevel Romeville 2",
				"alice tp 2024 64 2024", "alice /plot buy", "alice tp 2024 64 2008", "alice /build farm", "alice tp 2024 64 2024", "alice /admin build complete",
				"alice tp 2040 64 2024", "alice /plot buy", "alice tp 2040 64 2008", "alice /build nursery", "alice tp 2040 64 2024", "alice /admin build complete",
				"alice tp 2024 64 2040", "alice /plot buy", "alice tp 2024 64 2024", "alice /build pasture", "alice tp 2024 64 2040", "alice /admin build complete");
	}

	/**
	 * Reads the block at a position through its block state.
	 */
	static Block block(int x, int y, int z) { return server.world.func_180495_p(new BlockPos(x, y, z)).func_177230_c(); }

	static Block block(String id) { return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id)); }

	/** Item entities of that item id lying in the world. */
	static long drops(String id) {
		// Sums stack sizes rather than entities, so one stack of 3 counts as 3. Tests take the sum
		// before and after a run to count only the new drops.
		return server.world.getEntities().stream().filter(e -> e instanceof ItemEntity
				&& ((ItemEntity) e).func_92059_d().func_77973_b().getRegistryName().toString().equals(id)).mapToInt(e -> ((ItemEntity) e).func_92059_d().func_190916_E()).sum();
	}

	/** A role level, as the barracks training gives it. */
	static void role(String name, String role, int level) { new PlayerRole(0, Player.getByName(name).getId(), role, level); }

	/**
	 * Turns a built-up list into the array form that run takes.
	 */
	static String[] lines(List<String> lines) { return lines.toArray(new String[0]); }

	@Test
	void cropsArePlantedOnlyOnFarmlandInAFarmInTheirBiomeInSunlight() {
		// Only 2017 gets farmland, so the wheat at 2018 has none beneath it and must be refused.
		List<String> out = run("alice tp 2024 64 2024", "setblock 2017 63 2017 minecraft:farmland", "alice place 2017 64 2017 minecraft:wheat",
				"alice place 2018 64 2017 minecraft:wheat");
		assertTrue(block(2017, 64, 2017) instanceof CropsBlock, out.toString());
		assertTrue(printed(out, "Sorry, can only plant on farmland."), out.toString());
		assertSame(block("minecraft:air"), block(2018, 64, 2017));

		// Three refusals, each with farmland below: sweet berries in a plains farm, wheat under
		// stone at y 70, and wheat at 2100, which lies in chunk 131 outside the farm.
		out = run("setblock 2019 63 2017 minecraft:farmland", "alice place 2019 64 2017 minecraft:sweet_berry_bush",
				"setblock 2020 63 2017 minecraft:farmland", "setblock 2020 70 2017 minecraft:stone", "alice place 2020 64 2017 minecraft:wheat",
				"setblock 2100 63 2100 minecraft:farmland", "alice place 2100 64 2100 minecraft:wheat");
		assertTrue(printed(out, "Sorry, cant plant crop:sweet_berry_bush in biome *plains*"), out.toString());
		assertTrue(printed(out, "Crops for this biome: beetroot, carrot, potato, wheat"), out.toString());
		assertTrue(printed(out, "Sorry, there is not enough sunlight here."), out.toString());
		for (int x : new int[]{2019, 2020}) assertSame(block("minecraft:air"), block(x, 64, 2017));
		assertSame(block("minecraft:air"), block(2100, 64, 2100), "no crops outside a farm");
		// refused crops are not in the farm's design
		out = run("alice /build savefarm");
		// Of the placements above, only the wheat at 2017 was accepted, so the design holds a
		// single crop.
		assertTrue(printed(out, "Farm design was saved with 1 crops"), out.toString());
	}

	@Test
	void aSavedFarmDesignKeepsTheCropsOfEveryLayer() {
		// The wheat sits on two heights, 64 and 70, and the saved design is then read from the
		// farm building.
		run("alice tp 2024 64 2024", "setblock 2029 63 2028 minecraft:farmland", "setblock 2030 69 2029 minecraft:farmland",
				"alice place 2029 64 2028 minecraft:wheat", "alice place 2030 70 2029 minecraft:wheat", "alice /build savefarm");
		String design = BuildingsManager.getBuildingAt(2029, 2028).getExtraData();
		// The design string was read before this point, so removing the farmland leaves it
		// unchanged.
		run("setblock 2029 63 2028 minecraft:air", "setblock 2030 69 2029 minecraft:air");
		// X and z are stored relative to the chunk origin and y is absolute: 2029-2016 gives 13
		// and 2028-2016 gives 12, hence 13,64,12.
		assertTrue(design.contains("13,64,12,minecraft:wheat;") && design.contains("14,70,13,minecraft:wheat;"), design);
	}

	@Test
	void soybeansAreNotPlantedNextToSoybeans() {
		// The farm chunk is switched to jungle so soybeans are allowed, then back to plains at the
		// end. The crop at 2018,2024 touches 2017,2023 diagonally and is refused. 2019,2023 only
		// touches the refused spot, so it is planted.
		List<String> out = run("biome 126 126 jungle", "setblock 2017 71 2023 minecraft:farmland", "setblock 2018 71 2024 minecraft:farmland", "setblock 2019 71 2023 minecraft:farmland",
				"alice place 2017 72 2023 pamhc2crops:pamsoybeancrop", "alice place 2018 72 2024 pamhc2crops:pamsoybeancrop", "alice place 2019 72 2023 pamhc2crops:pamsoybeancrop", "biome 126 126 plains");
		assertTrue(printed(out, "[alice] Farm Rule: You cannot plant soybeans next to any other soybean (8 adjacent)"), out.toString());
		assertSame(block("pamhc2crops:pamsoybeancrop"), block(2017, 72, 2023));
		assertSame(block("minecraft:air"), block(2018, 72, 2024));
		assertSame(block("pamhc2crops:pamsoybeancrop"), block(2019, 72, 2023), "two blocks apart");
	}

	@Test
	void ripeCropsAreSometimesLostWhenBrokenRightClickedOrFlooded() {
		List<String> lines = new ArrayList<>(List.of("alice tp 2024 64 2024"));
		// 40 ripe wheat: i%16 picks x in 2016..2031 and i/16 picks the z row, so i=39 gives 2023
		// in row 2022.
		for (int i = 0; i < 40; i++) lines.add("setblock " + (2016 + i % 16) + " 64 " + (2020 + i / 16) + " minecraft:wheat[age=7]");
		for (int i = 0; i < 40; i++) lines.add("alice break " + (2016 + i % 16) + " 64 " + (2020 + i / 16));
		long before = drops("minecraft:wheat_seeds");
		run(lines(lines));
		long dropped = drops("minecraft:wheat_seeds") - before;
		// A count strictly between 0 and 40 shows that some ripe crops, but not all, lost their
		// seeds.
		assertTrue(dropped > 0 && dropped < 40, "dropped " + dropped);

		// An empty hand, so the right-click below uses no item.
		lines = new ArrayList<>(List.of("alice hold minecraft:air"));
		for (int i = 0; i < 40; i++) lines.add("setblock " + (2016 + i % 16) + " 64 " + (2024 + i / 16) + " minecraft:wheat[age=7]");
		for (int i = 0; i < 40; i++) lines.add("alice use " + (2016 + i % 16) + " 64 " + (2024 + i / 16));
		run(lines(lines));
		int kept = 0;
		// Counts the positions that still hold a crop after the right-click.
		for (int i = 0; i < 40; i++) if (block(2016 + i % 16, 64, 2024 + i / 16) instanceof CropsBlock) kept++;
		assertTrue(kept > 0 && kept < 40, "kept " + kept);

		// water flowing next to a ripe crop
		lines.clear();
		// Crops go on rows 2016, 2018 and 2020, because i/16*2 is 0, 2 or 4, and water goes on the
		// odd row right next to each crop.
		for (int i = 0; i < 40; i++) lines.add("setblock " + (2016 + i % 16) + " 66 " + (2016 + i / 16 * 2) + " minecraft:wheat[age=7]");
		for (int i = 0; i < 40; i++) lines.add("setblock " + (2016 + i % 16) + " 66 " + (2017 + i / 16 * 2) + " minecraft:water");
		before = drops("minecraft:wheat_seeds");
		run(lines(lines));
		kept = 0;
		for (int i = 0; i < 40; i++) if (block(2016 + i % 16, 66, 2016 + i / 16 * 2) instanceof CropsBlock) kept++;
		assertTrue(kept > 0 && kept < 40, "kept " + kept);
		// The seed gain must equal the number of crops lost, so each broken crop dropped exactly
		// one seed and the kept crops dropped none.
		assertEquals(40 - kept, drops("minecraft:wheat_seeds") - before, "a crop the water breaks drops its seeds");

		// a farmer of level 20 never loses a crop
		run("join fred", "alice /city invite fred", "fred /player acceptcityinvite");
		role("fred", "farmer", 20);
		lines.clear();
		// 30 crops at y 70, with i%15 for x in 2016..2030 and i/15 for rows 2030 and 2031.
		for (int i = 0; i < 30; i++) lines.add("setblock " + (2016 + i % 15) + " 70 " + (2030 + i / 15) + " minecraft:wheat[age=7]");
		for (int i = 0; i < 30; i++) lines.add("fred break " + (2016 + i % 15) + " 70 " + (2030 + i / 15));
		before = drops("minecraft:wheat_seeds");
		run(lines(lines));
		// 30 seeds from 30 breaks means no crop was lost.
		assertEquals(30, drops("minecraft:wheat_seeds") - before);
	}

	@Test
	void hoeOnlyOnAFarmNearItsHeightAndBonemealCostsTwoMore() {
		// The hoe is used off the farm at 2100,2110, on the farm at y 63, and on the farm at y 50.
		List<String> out = run("alice hold minecraft:wooden_hoe", "alice use 2100 63 2110", "alice use 2022 63 2022",
				"setblock 2022 50 2022 minecraft:dirt", "alice use 2022 50 2022");
		assertTrue(printed(out, "Cannot use hoe unless you are on a farm!"), out.toString());
		assertTrue(printed(out, "Cannot go below your farm building y level!"), out.toString());
		// Exactly two refusals means the use at y 63 on the farm printed nothing.
		assertEquals(2, out.stream().filter(l -> l.startsWith("[alice] Cannot")).count(), out.toString());

		run("setblock 2026 64 2026 minecraft:wheat", "setblock 2027 64 2026 minecraft:wheat", "alice tp 2026 64 2027", "alice hold minecraft:bone_meal 10", "alice use 2026 64 2026");
		// 8 left out of 10 means this single use took 2.
		assertEquals(8, Player.getByName("alice").getPlayerEntity().func_184614_ca().func_190916_E());
		assertSame(block("minecraft:wheat").func_176223_P(), server.world.func_180495_p(new BlockPos(2027, 64, 2026)), "no spreading without the skill");

		run("join gina", "alice /city invite gina", "gina /player acceptcityinvite");
		role("gina", "farmer", 2);
		// As a level 2 farmer, gina bone meals the same crop, and the neighbour at 2027 must then
		// reach age 2 or more.
		run("gina tp 2026 64 2027", "gina hold minecraft:bone_meal 10", "gina use 2026 64 2026");
		BlockState grown = server.world.func_180495_p(new BlockPos(2027, 64, 2026));
		assertTrue(CropsManager.getPlantAge(grown) >= 2, grown.toString());
	}

	@Test
	void cropsInACityGrowSlowerThanInTheWild() {
		List<String> lines = new ArrayList<>();
		// Five wheat in a farm row and five at 2200, outside the city.
		for (int i = 0; i < 5; i++) lines.add("setblock " + (2016 + i) + " 64 2030 minecraft:wheat");
		for (int i = 0; i < 5; i++) lines.add("setblock " + (2200 + i) + " 64 2200 minecraft:wheat");
		// The high randomTickSpeed over 400 ticks drives growth; setting it back to 3 keeps later
		// tests at the normal rate.
		lines.add("gamerule randomTickSpeed 4096");
		lines.add("tick 400");
		lines.add("gamerule randomTickSpeed 3");
		run(lines(lines));
		int farm = 0, wild = 0;
		for (int i = 0; i < 5; i++) {
			farm += CropsManager.getPlantAge(server.world.func_180495_p(new BlockPos(2016 + i, 64, 2030)));
			wild += CropsManager.getPlantAge(server.world.func_180495_p(new BlockPos(2200 + i, 64, 2200)));
		}
		// 35 is 5 crops times age 7, so every wild crop grew fully.
		assertEquals(35, wild);
		assertTrue(farm < 35, "farm ages " + farm);
		// The Farm building at the farm row must have set lastTimeGrew, so the farm's own growth
		// path ran.
		assertTrue(((AlteLor.Buildings.Farm) BuildingsManager.getBuildingAt(2016, 2030)).lastTimeGrew > 0);
	}

	@Test
	void sugarCaneOnlyOnRiversAndNotStackedByHand() {
		// Plains at 2300 is refused. Chunk 144,144 (x and z 2304..2319) becomes river, so the cane
		// at 2310 stands. A cane placed on top of it while holding cane is refused.
		List<String> out = run("alice place 2300 64 2300 minecraft:sugar_cane", "biome 144 144 river", "alice place 2310 64 2310 minecraft:sugar_cane",
				"alice hold minecraft:sugar_cane 5", "alice place 2310 65 2310 minecraft:sugar_cane");
		assertTrue(printed(out, "Sorry, can only plant in the river biomes."), out.toString());
		assertSame(block("minecraft:air"), block(2300, 64, 2300));
		assertSame(block("minecraft:sugar_cane"), block(2310, 64, 2310));
		assertSame(block("minecraft:air"), block(2310, 65, 2310), "no cane on cane while holding cane");

		run("join hal");
		role("hal", "farmer", 10);
		long before = drops("minecraft:sugar_cane");
		// Three canes are stacked, and the level 10 farmer hal breaks the bottom one.
		run("setblock 2320 64 2320 minecraft:sugar_cane", "setblock 2320 65 2320 minecraft:sugar_cane", "setblock 2320 66 2320 minecraft:sugar_cane",
				"hal break 2320 64 2320");
		assertEquals(2, drops("minecraft:sugar_cane") - before, "the cane and a farmer's bonus cane");
	}

	@Test
	void saplingsCocoaAndLogsInTheNursery() {
		// The nursery chunk spans x 2032..2047, and inside it a sapling is accepted while a log is
		// refused.
		List<String> out = run("alice tp 2040 64 2024", "alice place 2034 64 2018 minecraft:oak_sapling", "alice place 2034 64 2020 minecraft:oak_log");
		assertSame(block("minecraft:oak_sapling"), block(2034, 64, 2018));
		assertTrue(printed(out, "Inside a nursery you cant place logs, grow saplings instead!"), out.toString());
		assertSame(block("minecraft:air"), block(2034, 64, 2020));

		List<String> lines = new ArrayList<>();
		// Dark oak saplings inside the nursery fail on biome, oak saplings at 2200 fail for being
		// outside it, and cocoa is tried both inside and outside.
		for (int i = 0; i < 6; i++) lines.add("alice place " + (2036 + i) + " 64 2018 minecraft:dark_oak_sapling");
		for (int i = 0; i < 6; i++) lines.add("alice place " + (2200 + i) + " 64 2018 minecraft:oak_sapling");
		lines.add("alice place 2036 64 2022 minecraft:cocoa");
		lines.add("alice place 2200 64 2022 minecraft:cocoa");
		out = run(lines(lines));
		assertTrue(printed(out, "Sorry you cannot plant dark_oak in a non dark forest biome!"), out.toString());
		assertTrue(printed(out, "NOT inside a nursery, cannot plant saplings..."), out.toString());
		assertTrue(printed(out, "Sorry, cant plant cocoa in biome plains jungle and rainforest types only."), out.toString());
		assertTrue(printed(out, "NOT inside a nursery, cannot plant cocoa seeds."), out.toString());
	}

	@Test
	void logsLeavesFruitAndDroppedSaplingsAreSometimesLost() {
		List<String> lines = new ArrayList<>(List.of("alice tp 2040 64 2024"));
		// Logs, leaves and saplings go in rows at y 70, 72 and 74 over x 2032..2046 and z
		// 2026..2027, and alice then breaks each one.
		for (int i = 0; i < 30; i++) lines.add("setblock " + (2032 + i % 15) + " 70 " + (2026 + i / 15) + " minecraft:oak_log");
		for (int i = 0; i < 30; i++) lines.add("setblock " + (2032 + i % 15) + " 72 " + (2026 + i / 15) + " minecraft:oak_leaves");
		for (int i = 0; i < 30; i++) lines.add("setblock " + (2032 + i % 15) + " 74 " + (2026 + i / 15) + " minecraft:oak_sapling");
		for (int i = 0; i < 30; i++) lines.add("alice break " + (2032 + i % 15) + " 70 " + (2026 + i / 15));
		for (int i = 0; i < 30; i++) lines.add("alice break " + (2032 + i % 15) + " 72 " + (2026 + i / 15));
		for (int i = 0; i < 30; i++) lines.add("alice break " + (2032 + i % 15) + " 74 " + (2026 + i / 15));
		long logs = drops("minecraft:oak_log"), leaves = drops("minecraft:oak_leaves"), saplings = drops("minecraft:oak_sapling");
		run(lines(lines));
		logs = drops("minecraft:oak_log") - logs;
		leaves = drops("minecraft:oak_leaves") - leaves;
		saplings = drops("minecraft:oak_sapling") - saplings;
		assertTrue(logs > 0 && logs < 30, "logs " + logs);
		// Leaves have only an upper bound of 20, with no lower bound.
		assertTrue(leaves < 20, "leaves " + leaves);
		assertTrue(saplings > 0 && saplings < 30, "saplings " + saplings);

		lines.clear();
		// Ripe fruit is set through the age=7 state, then each is right-clicked, and the ones
		// still of that block are counted.
		for (int i = 0; i < 30; i++) lines.add("setblock " + (2032 + i % 15) + " 76 " + (2026 + i / 15) + " pamhc2trees:pamapple[age=7]");
		for (int i = 0; i < 30; i++) lines.add("alice use " + (2032 + i % 15) + " 76 " + (2026 + i / 15));
		run(lines(lines));
		int kept = 0;
		for (int i = 0; i < 30; i++) if (block(2032 + i % 15, 76, 2026 + i / 15) == block("pamhc2trees:pamapple")) kept++;
		assertTrue(kept > 0 && kept < 30, "fruit kept " + kept);

		// a woodcutter of level 3 strips logs for free: the axe gets back the point of wear
		run("join ivy", "setblock 2300 64 2330 minecraft:oak_log", "ivy hold minecraft:iron_axe");
		// The held stack is kept so that field_77952_i can be read after each use. A plain use
		// must leave it at 5, and after the role a second use must bring it to 4.
		net.minecraft.item.ItemStack axe = Player.getByName("ivy").getPlayerEntity().func_184614_ca();
		axe.func_196085_b(5);
		run("ivy use 2300 64 2330");
		assertEquals(5, axe.func_77952_i());
		role("ivy", "woodcutter", 3);
		run("ivy use 2300 64 2330");
		assertEquals(4, axe.func_77952_i());
	}

	/**
	 * Returns the third word of the spawn command's first output line as the entity id.
	 */
	static String spawn(String type, int x, int z) { return run("spawn minecraft:" + type + " " + x + " 64 " + z).get(0).split(" ")[2]; }

	@Test
	void animalsBreedOnlyInAPastureUpToADailyCap() {
		// Two cows in the pasture chunk, whose z runs 2032..2047.
		String a = spawn("cow", 2030, 2045), b = spawn("cow", 2031, 2045);
		List<String> lines = new ArrayList<>(List.of("alice hold minecraft:wheat 64"));
		// 26 rounds of feeding both cows. The last line must be the daily cap message, so the cap
		// is hit within these rounds, and some attempts must fail along the way.
		for (int i = 0; i < 26; i++) lines.addAll(List.of("alice interact " + a, "alice interact " + b));
		List<String> out = run(lines(lines));
		assertTrue(printed(out, "You were unable to mate the animal"), out.toString());
		assertEquals("[alice] Over daily max of breeding...", out.get(out.size() - 1));
		long calves = server.world.getEntities().stream().filter(e -> e instanceof net.minecraft.entity.passive.CowEntity && ((net.minecraft.entity.passive.CowEntity) e).func_70631_g_()).count();
		// Calves are counted across the whole world and must number strictly between 0 and 25.
		assertTrue(calves > 0 && calves < 25, "calves " + calves);

		String c = spawn("cow", 2400, 2400), d = spawn("cow", 2401, 2400);
		String e = spawn("chicken", 2028, 2045), f = spawn("chicken", 2029, 2045);
		// The cows at 2400 are outside the pasture, and the chickens are refused by species. Four
		// interactions must give exactly these two lines.
		out = run("alice interact " + c, "alice interact " + d, "alice hold minecraft:wheat_seeds 4", "alice interact " + e, "alice interact " + f);
		assertEquals(List.of("[alice] Try breeding in a pasture...", "[alice] Its a chicken... hatch an egg instead..."), out);
	}

	@Test
	void babyMakasAreCulledAboutHalfTheTime() {
		// 40 baby maka spawn far from the city; survivors are found by the text in their toString.
		run(Collections.nCopies(40, "spawn lycanitesmobs:maka 2600 64 2600 baby").toArray(new String[0]));
		long kept = server.world.getEntities().stream().filter(e -> e.toString().contains("Baby Maka")).count();
		assertTrue(kept > 0 && kept < 40, "kept " + kept);
	}

	@Test
	void laidEggsSurviveOnlySometimes() {
		int before = server.world.getEntities().size();
		// 30 egg items are added straight into the world at a pasture spot; the rise in the entity
		// count shows how many stayed.
		for (int i = 0; i < 30; i++)
			server.world.func_217376_c(new ItemEntity(server.world, 2020.5, 64, 2044.5, new net.minecraft.item.ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("egg")))));
		int laid = server.world.getEntities().size() - before;
		assertTrue(laid > 0 && laid < 30, "eggs " + laid);
		// a stack of eggs a player drops is no laid egg: all of it stays
		for (int i = 0; i < 5; i++) run("join eli", "eli give minecraft:egg 16", "eli drop 0");
		run("eli pickup");
		assertEquals(80, server.server.func_184103_al().func_152612_a("eli").field_71071_by.field_70462_a.stream().mapToInt(s -> s.func_190916_E()).sum());
	}

	@Test
	void aCowIsMilkedOnceAnHour() {
		List<String> out = run("spawn minecraft:cow 2020 64 2040");
		String id = out.get(0).split(" ")[2];
		out = run("alice hold minecraft:bucket", "alice interact " + id, "alice interact " + id);
		assertTrue(printed(out, "You must wait 60 minutes before milking this animal again."), out.toString());
		// Two milkings in a row must print one line only, the wait message, so the first milking
		// printed nothing.
		assertEquals(1, out.size(), out.toString());
	}
}
