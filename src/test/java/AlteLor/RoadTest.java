/*
 * Tests road building in a city made by BuildTest's helpers. They check the city's gold, the
 * placed slabs, the held slabs, rows in the roads table, the townhall chunk's road flag and the
 * player's sprinting state. A road is started by hitting a block and ended by using another while
 * holding a slab. Each refusal is checked by its printed reason, and a refused road must leave
 * gold and road records unchanged.
 */
package AlteLor;

import AlteLor.Buildings.Road;
import net.minecraft.entity.Entity;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.util.List;

import static AlteLor.BuildTest.block;
import static AlteLor.BuildTest.city;
import static AlteLor.BuildTest.completed;
import static org.junit.jupiter.api.Assertions.*;

/** Roads marked with a slab from start to end, paid, laid and demolished; sprinting on them. */
class RoadTest extends ServerTest {
	/**
	 * Reads the private sprinting field of the named player's entity through reflection, so the
	 * test sees the flag itself and not any derived state.
	 */
	static boolean sprinting(String name) throws Exception {
		Field field = Entity.class.getDeclaredField("sprinting");
		field.setAccessible(true);
		return field.getBoolean(server.server.func_184103_al().func_152612_a(name));
	}

	@Test
	void aMarkedRoadIsLaidPaidAndSprintedOnThenDemolished() throws Exception {
		// Eburum's townhall is in chunk 125,376; the road runs north from chunk 125,375 to 125,371
		city("gil", "Gaul", "Eburum", 2000, 6000, completed("gil", 2000, 6000, 3000));
		// Five stacks of cobblestone slabs supply the road. The start at z 6000 and the end at z
		// 5940 are 60 blocks apart, inside the 3 to 6 chunk limit, and the last step stands gil on
		// the finished road.
		List<String> out = run("gil /admin civ givetech Gaul masonry", "gil /build road", "gil hold minecraft:oak_slab 64", "gil give minecraft:cobblestone_slab 64",
				"gil give minecraft:cobblestone_slab 64", "gil give minecraft:cobblestone_slab 64", "gil give minecraft:cobblestone_slab 64", "gil give minecraft:cobblestone_slab 64",
				"gil hit 2008 63 6000", "gil use 2008 63 5940", "gil tp 2008 65 5960");
		assertTrue(printed(out, "[gil] Start of road marked"), out.toString());
		assertTrue(printed(out, "[gil] End of road marked, trying to build."), out.toString());
		// The city was completed with 3000 gold, and the road costs 720, the same price the
		// refusal test prints: 3000 - 720 = 2280.
		assertEquals(2280, City.getByName("Eburum").getGold());
		// Oak slabs fill the seven columns 2005 to 2011 around the road's line at x 2008, and
		// smooth stone slabs edge it at 2004 and 2012.
		for (int x = 2005; x <= 2011; x++) assertEquals("minecraft:oak_slab", block(x, 64, 5970));
		assertEquals("minecraft:smooth_stone_slab", block(2004, 64, 5970));
		assertEquals("minecraft:smooth_stone_slab", block(2012, 64, 5970));
		// Of the 64 oak slabs gil held, 4 remain. The sum runs over every inventory stack whose
		// item name contains oak_slab.
		assertEquals(4, server.server.func_184103_al().func_152612_a("gil").field_71071_by.field_70462_a.stream().filter(s -> s.func_77973_b().toString().contains("oak_slab")).mapToInt(s -> s.func_190916_E()).sum());
		assertEquals(5, count("select count(*) from roads where chunkX = 125 and chunkZ between 371 and 375"));
		assertTrue(BuildingsManager.get("125,376").hasRoad());
		assertTrue(sprinting("gil"));

		// a player of another city may not demolish it
		out = run("join ivo", "op ivo", "ivo /admin player movetocity ivo Spawn", "ivo tp 2008 65 5960", "ivo /build demolishroad");
		assertTrue(printed(out, "[ivo] Sorry this road belongs to another city, sire."), out.toString());
		assertTrue(Road.hasRoadAt("125,372"));

		// gil first steps off the road, which clears sprinting, then returns at z 6008 in chunk
		// 375. The first demolish removes that chunk's road, and the second finds none there.
		out = run("gil tp 2040 64 5960", "gil tp 2008 65 6008", "gil /build demolishroad", "gil /build demolishroad");
		assertFalse(sprinting("gil"));
		assertTrue(printed(out, "[gil] Road removed, you may clean up the blocks."), out.toString());
		assertTrue(printed(out, "[gil] Sorry we have not found a road here, try another spot sire."), out.toString());
		assertFalse(Road.hasRoadAt("125,375"));
		// Only the chunk 375 row is gone, so 4 of the 5 rows remain.
		assertEquals(4, count("select count(*) from roads where chunkX = 125 and chunkZ between 371 and 375"));
		assertFalse(BuildingsManager.get("125,376").hasRoad());
	}

	@Test
	void roadRulesRefuseWithTheirReasons() {
		// Gergovia's townhall is in chunk 250,376
		city("hal", "Arverni", "Gergovia", 4000, 6000, completed("hal", 4000, 6000, 0));
		// Each attempt is built to fail one rule in turn. Hitting before holding a slab gives the
		// slab message. An end at z 5990 is only 10 blocks away, which is too short. An end at z
		// 5880 is 120 blocks away, past the 96-block limit. The last attempt fails on supplies
		// because hal holds no cobblestone slabs yet.
		List<String> out = run("hal /build road", "hal /admin civ givetech Arverni masonry", "hal /build road 2", "hal /build road x", "hal /build road", "hal hit 4008 63 6000",
				"hal hold minecraft:oak_slab 64", "hal hit 4008 63 6000", "hal use 4008 63 5990", "hal /build road", "hal hit 4008 63 6000", "hal use 4008 63 5880",
				"hal /build road", "hal hit 4008 63 6000", "hal use 4008 63 5940");
		assertTrue(printed(out, "[hal] You need the masonry technology before you can build roads."), out.toString());
		assertTrue(printed(out, "[hal] Road width must be between 3 and 16 only..."), out.toString());
		assertTrue(printed(out, "[hal] Bad command, use number for width"), out.toString());
		assertTrue(printed(out, "[hal] Hold the type of slab you want for the style of the road now, any slab."), out.toString());
		assertTrue(printed(out, "[hal] Road too short, max distance of 3 chunks or start/end on current road."), out.toString());
		assertTrue(printed(out, "[hal] Road too long, max distance of 6 chunks (96 blocks) dist = 120"), out.toString());
		assertTrue(printed(out, "[hal] More supplies needed for the road: "), out.toString());

		// With supplies in hand, the first try fails because the city was completed with 0 gold
		// and the road costs 720. After depositing 3000, stone placed two high on the path makes
		// the road too steep. The last road, from z 6040 to 5980, crosses the townhall.
		out = run("hal give minecraft:cobblestone_slab 64", "hal give minecraft:cobblestone_slab 64", "hal give minecraft:cobblestone_slab 64", "hal give minecraft:cobblestone_slab 64",
				"hal give minecraft:cobblestone_slab 64", "hal /build road", "hal hit 4008 63 6000", "hal use 4008 63 5940", "hal /city deposit 3000",
				"setblock 4008 64 5970 minecraft:stone", "setblock 4008 65 5970 minecraft:stone", "hal /build road", "hal hit 4008 63 6000", "hal use 4008 63 5940",
				"hal /build road", "hal hit 4008 63 6040", "hal use 4008 63 5980");
		assertTrue(printed(out, "[hal] The city does not have enough coins, 720 coins are needed for this road."), out.toString());
		assertTrue(printed(out, "[hal] Too steep for a road up, try smaller area, or better path..."), out.toString());
		assertTrue(printed(out, "[hal] Road hit a building here, cannot build, try scooting over some more."), out.toString());
		// Every refused road leaves the deposited 3000 untouched.
		assertEquals(3000, City.getByName("Gergovia").getGold());
		assertFalse(Road.hasRoadAt("250,373"));
	}
}
