/*
 * Checks the /build commands end to end through scripted console lines. A city is founded and its
 * townhall completed, plots are bought, and buildings are started from the chunk north of their
 * site and finished with /admin build complete. Results are read back from blocks, signs, Building
 * fields and database rows. city(), completed(), raise() and startGardens() build the command
 * lists, all in block coordinates derived from chunk numbers (chunk = block / 16, rounded down).
 * Each refusal is checked through the line its rule prints, and the completion tests check how
 * signs and marker blocks become building data.
 */
package AlteLor;

import net.minecraft.tileentity.SignTileEntity;
import net.minecraft.util.math.BlockPos;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Buildings raised, listed, inspected, demolished and repaired from the console; construction by layers. */
class BuildTest extends ServerTest {
	/** A civ and city founded by p at block (x, z) (a chunk corner), then the given lines; its townhall is in the chunk south of (x, z). */
	static List<String> city(String p, String civ, String city, int x, int z, String... more) {
		// Same founding steps as AdminTest.civ but without the final move into the townhall; the
		// extra lines run in the same batch.
		List<String> lines = new ArrayList<>(Arrays.asList("join " + p, p + " give minecraft:gold_ingot 4", "op " + p, p + " /admin pay " + p + " 50000",
				p + " tp " + x + " 64 " + z, p + " /civ create " + civ, p + " say " + city));
		lines.addAll(Arrays.asList(more));
		return run(lines.toArray(new String[0]));
	}

	/** Lines that complete the townhall of the city founded at (x, z) and put coins in the city. */
	static String[] completed(String p, int x, int z, int coins) {
		// x+8, z+24 is the middle of the chunk south of the founding chunk: for 2000,2000 that is
		// block 2008,2024 in chunk 125,126, the townhall.
		return new String[]{p + " tp " + (x + 8) + " 64 " + (z + 24), p + " /admin build complete", p + " /city deposit " + coins};
	}

	static String block(int x, int y, int z) {
		// Returns the registry name of the block at the position in main.currentOverworld.
		return main.currentOverworld.func_180495_p(new BlockPos(x, y, z)).func_177230_c().getRegistryName().toString();
	}

	static String sign(int x, int y, int z, int line) {
		// Casts the tile entity at the position to a sign and returns the text of the given line;
		// the position must hold a sign, or the cast fails.
		return ((SignTileEntity) main.currentOverworld.func_175625_s(new BlockPos(x, y, z))).field_145915_a[line].getString();
	}

	@Test
	void buildListInfoDemolishAndRepair() throws Exception {
		// Founds Romeville at 2000,2000 and completes its townhall with 20000 coins deposited.
		city("ann", "Rome", "Romeville", 2000, 2000, completed("ann", 2000, 2000, 20000));
		// house goes in chunk 125,125, faced from chunk 125,124
		List<String> out = run("ann /build", "ann /build list", "ann /build wonders", "ann tp 2008 64 2008", "ann /plot buy", "ann tp 2008 64 1992",
				"ann /build house", "ann tp 2008 64 2008", "ann /build info", "ann /admin build complete", "ann /admin saver");
		// The plot at 2008,2008 (chunk 125,125) is bought, and ann starts the house from 2008,1992
		// in chunk 125,124 north of it. The stored startPos 2000,64,2000 is that chunk's
		// north-west corner, since 125*16 = 2000.
		assertTrue(printed(out, "[ann] Build commands:"), out.toString());
		// The list shows the house at 20 coins and 50 hammers and leaves out library, which the
		// new city's level does not yet allow.
		assertTrue(printed(out, "  house: 20 coins, 50 hammers"), out.toString());
		assertFalse(printed(out, "  library:"), out.toString());
		assertTrue(printed(out, "Construction of house has started at chunk 125,125"), out.toString());
		// Info on the new construction reports 0% before build complete finishes it and saver
		// writes the row that is checked at 100%.
		assertTrue(printed(out, "Under Construction: 0% done."), out.toString());
		assertTrue(printed(out, "Romeville: house has been completed."), out.toString());
		assertEquals(1, count("select count(*) from buildings where name = 'house' and startPos = '2000,64,2000' and buildPercentDone = 100"));

		// Repair is refused while the house works, costs its 20 coins once the house is disabled,
		// and is done on confirm. Demolish without confirm only prints how to confirm.
		out = run("ann /build repair", "ann /admin build disable", "ann /build repair", "ann /build repair confirm", "ann /build demolish", "ann /build demolish confirm", "ann /build info");
		assertTrue(printed(out, "Your house is not disabled, no repair needed."), out.toString());
		assertTrue(printed(out, "Repairing the house costs 20 city coins."), out.toString());
		assertTrue(printed(out, "Your house has been repaired."), out.toString());
		assertTrue(printed(out, "Use /build demolish confirm to do it."), out.toString());
		assertTrue(printed(out, "house was demolished by ann"), out.toString());
		assertTrue(printed(out, "No building here, stand inside a building."), out.toString());
		// Demolition removes the building from both the chunk map and the buildings table.
		assertNull(BuildingsManager.get("125,125"));
		assertEquals(0, count("select count(*) from buildings where name = 'house' and startPos = '2000,64,2000'"));
	}

	@Test
	void buildRulesRefuseWithTheirReasons() {
		// A player outside any city is refused with that reason alone.
		List<String> out = run("join bea", "bea /build house");
		assertTrue(printed(out, "[bea]   You are not in a city, cannot build."), out.toString());
		// townhall of Bobtown in chunk 250,126; bob faces chunk 250,125 from 250,124
		out = city("bob", "Bobland", "Bobtown", 4000, 2000, "bob tp 4008 64 1992", "bob /build house", "bob /build library", "bob /build trommel",
				"bob /build nosuch", "bob tp 4008 100 1992", "bob /build house", "bob tp 4008 64 2008", "bob /build farm");
		// From 4008,1992 in chunk 250,124, bob faces the unbought chunk 250,125, and each attempt
		// prints its failing rules. Among them is 0% solid ground under 250,125 against the 75%
		// needed. From 4008,2008 the faced chunk 250,126 already holds the townhall.
		assertTrue(printed(out, "  Chunk 250,125 must be bought first, use /plot buy there."), out.toString());
		assertTrue(printed(out, "  Only one construction at a time, with nothing in the build queue."), out.toString());
		// The city has no coins yet, so the 20-coin house also fails on cost.
		assertTrue(printed(out, "  Not enough coins in city, we need 20 but only have 0"), out.toString());
		assertTrue(printed(out, "  Your city must be level 2 to build library"), out.toString());
		assertTrue(printed(out, "  Science is missing, we need... "), out.toString());
		assertTrue(printed(out, "  Unknown building nosuch, see /build list"), out.toString());
		assertTrue(printed(out, "  Not enough ground support: Chunk 250,125 has only 0% solid ground under it, needs 75%."), out.toString());
		assertTrue(printed(out, "  There is already a building at chunk 250,126"), out.toString());
		assertTrue(printed(out, "Cannot build house here."), out.toString());
		// None of the refused attempts leaves a building in chunk 250,125.
		assertNull(BuildingsManager.get("250,125"));

		// After the townhall is completed with 5000 coins, a second townhall hits the per-city
		// limit. The temple starts in the bought chunk 250,127 (block z 2040), and a house from
		// chunk 251,126 is refused while the temple is under construction.
		out = run(completed("bob", 4000, 2000, 5000));
		out = run("bob tp 4008 64 2008", "bob /build townhall", "bob tp 4008 64 2040", "bob /plot buy", "bob tp 4008 64 2024", "bob /build temple", "bob tp 4024 64 2024", "bob /build house");
		assertTrue(printed(out, "  Your city already has the most townhall buildings allowed."), out.toString());
		assertTrue(printed(out, "Construction of temple has started at chunk 250,127"), out.toString());
		assertTrue(printed(out, "  Only one construction at a time, with nothing in the build queue."), out.toString());
		// From chunk 250,124 there is no building to inspect or demolish. bud, who joined without
		// a city, may not demolish the temple, so it still exists afterwards.
		out = run("bob tp 4008 64 2040", "bob /build repair", "bob tp 4008 64 1992", "bob /build info", "bob /build demolish confirm", "join bud", "bud tp 4008 64 2040", "bud /build demolish confirm");
		assertTrue(printed(out, "Your temple is not disabled, no repair needed."), out.toString());
		assertTrue(printed(out, "[bob] No building here, stand inside a building."), out.toString());
		assertTrue(printed(out, "[bud] Only your city's leaders or the owner may do this to the temple."), out.toString());
		assertNotNull(BuildingsManager.get("250,127"));
	}

	@Test
	void constructionPlacesTheSchematicByLayersAndCompletesTheTownhall() {
		// townhall of Byrsa: chunk 375,126, pasted from its north-west corner 6000,64,2016
		city("cal", "Carthage", "Byrsa", 6000, 2000, "chest 6010 64 2020", "sign 6010 65 2020 INPUT", "chest 6012 64 2020", "sign 6012 65 2020 OUTPUT", "cal /admin jobs 5minuterun");
		// Founding at 6000,2000 puts the townhall in chunk 375,126 with north-west corner
		// 6000,64,2016. Chests with INPUT and OUTPUT signs are placed first. One 5-minute job lays
		// only the y 64 layer, so y 65 is still air and the corner sign reads townhall and 1%
		// done.
		assertEquals("minecraft:cobblestone", block(6001, 64, 2017));
		assertEquals("minecraft:crying_obsidian", block(6002, 64, 2018));
		assertEquals("minecraft:air", block(6002, 65, 2018));
		assertEquals("townhall", sign(6000, 64, 2016, 1));
		assertEquals("1% done.", sign(6000, 64, 2016, 2));

		List<String> out = run("cal tp 6008 64 2024", "cal /admin build complete");
		assertTrue(printed(out, "[cal] Byrsa: townhall has been completed."), out.toString());
		// Completion fills the remaining layers, so 6002,65,2018 now holds a sign and the progress
		// line reads 100%.
		assertEquals("minecraft:oak_sign", block(6002, 65, 2018));
		assertEquals("100% done.", sign(6000, 64, 2016, 2));
		Building townhall = BuildingsManager.get("375,126");
		// The signs above the chests are read into the input and output chest locations and then
		// removed, leaving air at 6010,65,2020.
		assertEquals("6010,64,2020", townhall.getInputChestLocation());
		assertEquals("6012,64,2020", townhall.getOutputChestLocation());
		assertEquals("minecraft:air", block(6010, 65, 2020));
		// The block at 6002,64,2018 is recorded both as a control block in the extra data and in
		// the used-block list.
		assertTrue(townhall.getExtraData().contains("\"controlBlocks\": \"6002,64,2018:"), townhall.getExtraData());
		assertTrue(townhall.getBlocksUsed().contains("6002,64,2018;"), townhall.getBlocksUsed());
	}

	/** Lines with which p buys chunk (cx, cz), stands in the chunk north of it, starts a building there and completes it, after the given lines. */
	static String[] raise(String p, String name, int cx, int cz, String... signs) {
		// Example raise(p, "market", 124, 249): it buys the plot at 1992,3992 in chunk 124,249 and
		// starts from 1992,3976 in chunk 124,248 north of it. It then runs the given lines and
		// goes back inside to complete the building.
		List<String> lines = new ArrayList<>(Arrays.asList(p + " tp " + (cx * 16 + 8) + " 64 " + (cz * 16 + 8), p + " /plot buy",
				p + " tp " + (cx * 16 + 8) + " 64 " + (cz * 16 - 8), p + " /build " + name));
		lines.addAll(Arrays.asList(signs));
		lines.addAll(Arrays.asList(p + " tp " + (cx * 16 + 8) + " 64 " + (cz * 16 + 8), p + " /admin build complete"));
		return lines.toArray(new String[0]);
	}

	@Test
	void completionScansTheSignsAndBlocksOfEachType() {
		// Lakonia's townhall is in chunk 125,251; the buildings go in row 249 (block z 3984)
		city("dan", "Sparta", "Lakonia", 2000, 4000, completed("dan", 2000, 4000, 20000));
		// Level 4 is set and three chunks of row 250 are made ocean. Gold and Fish goods are
		// placed at 1976,4008 and 2040,4008, in chunks 123,250 and 127,250, where the trade
		// outpost and the trade ship go.
		run("dan /admin city setlevel Lakonia 4", "biome 124 250 minecraft:ocean", "biome 126 250 minecraft:ocean", "biome 127 250 minecraft:ocean",
				"dan tp 1976 64 4008", "dan /admin tradegoods placeHere Gold", "dan tp 2040 64 4008", "dan /admin tradegoods placeHere Fish");
		// All outputs are gathered in one list so each building's completion message can be
		// checked by name afterwards.
		List<String> out = new ArrayList<>();
		// Each raise adds the markers its building type reads: redstone blocks, a MARKET1 sign
		// over a chest, a QUARRYIN sign over two stacked chests, a WATERIN sign, or a TRADEGOOD
		// wall sign.
		out.addAll(run(raise("dan", "arrowtower", 123, 249, "setblock 1970 70 3990 minecraft:redstone_block")));
		out.addAll(run(raise("dan", "market", 124, 249, "chest 1990 64 3990", "sign 1990 65 3990 MARKET1")));
		out.addAll(run(raise("dan", "warehouse", 125, 249, "chest 2006 64 3990", "chest 2006 63 3990", "sign 2006 65 3990 QUARRYIN")));
		out.addAll(run(raise("dan", "kitchen", 126, 249, "chest 2022 64 3990", "sign 2022 65 3990 WATERIN")));
		out.addAll(run(raise("dan", "capitol", 127, 249, "setblock 2036 70 3990 minecraft:redstone_block", "setblock 2038 66 3990 minecraft:oak_wall_sign", "sign 2038 66 3990 TRADEGOOD")));
		out.addAll(run(raise("dan", "arrowship", 124, 250, "setblock 1990 66 4006 minecraft:redstone_block")));
		out.addAll(run(raise("dan", "tradeoutpost", 123, 250, "setblock 1970 66 4004 minecraft:oak_wall_sign", "sign 1970 66 4004 TRADEGOOD")));
		// The shipyard gets no markers, and it is left out of the completion message check.
		out.addAll(run(raise("dan", "shipyard", 126, 250)));
		out.addAll(run(raise("dan", "tradeship", 127, 250, "setblock 2036 66 4004 minecraft:oak_wall_sign", "sign 2036 66 4004 TRADEGOOD")));
		for (String name : "arrowtower market warehouse kitchen capitol arrowship tradeoutpost tradeship".split(" ")) assertTrue(printed(out, "Lakonia: " + name + " has been completed."), name + out);

		// Redstone markers end up in arrowBlocks and are replaced by air; in the capitol they are
		// also written to the extra data.
		assertTrue(BuildingsManager.get("123,249").arrowBlocks.contains(new BlockPos(1970, 70, 3990)));
		assertEquals("minecraft:air", block(1970, 70, 3990));
		// The MARKET1 sign registers the chest below it as a MarketChest, and the sign is then
		// removed.
		assertNotNull(MarketChest.get("1990,64,3990"));
		assertEquals("minecraft:air", block(1990, 65, 3990));
		String warehouse = BuildingsManager.get("125,249").getExtraData();
		// Both stacked chests under the one QUARRYIN sign are recorded with that label.
		assertTrue(warehouse.contains("2006,64,3990:QUARRYIN") && warehouse.contains("2006,63,3990:QUARRYIN"), warehouse);
		assertTrue(BuildingsManager.get("126,249").getExtraData().contains("2022,64,3990:WATERIN"), BuildingsManager.get("126,249").getExtraData());
		String capitol = BuildingsManager.get("127,249").getExtraData();
		// The capitol's TRADEGOOD wall sign becomes a trade good frame position, and its block is
		// cleared to air.
		assertTrue(capitol.contains("\"arrowBlocks\": \"2036,70,3990\"") && capitol.contains("\"tradeGoodFrames\": \"2038,66,3990\""), capitol);
		assertEquals("minecraft:air", block(2038, 66, 3990));
		assertEquals(1, BuildingsManager.get("124,250").arrowBlocks.size());
		// The outpost and the trade ship store their TRADEGOOD sign position as tradeGoodPos.
		assertTrue(BuildingsManager.get("123,250").getExtraData().contains("\"tradeGoodPos\": \"1970,66,4004\""), BuildingsManager.get("123,250").getExtraData());
		assertTrue(BuildingsManager.get("127,250").getExtraData().contains("\"tradeGoodPos\": \"2036,66,4004\""), BuildingsManager.get("127,250").getExtraData());
	}

	@Test
	void tradeGoodSignsStandingOnTheGroundAreFoundToo() {
		// Isthmia at 2000,6000 gets level 4 and ocean in chunks 124,375 and 125,375. Trade goods
		// are placed at 1976,6008 (chunk 123,375) and 2008,6008 (chunk 125,375).
		city("gil", "Corinth", "Isthmia", 2000, 6000, completed("gil", 2000, 6000, 20000));
		run("gil /admin city setlevel Isthmia 4", "biome 124 375 minecraft:ocean", "biome 125 375 minecraft:ocean",
				"gil tp 1976 64 6008", "gil /admin tradegoods placeHere Gold", "gil tp 2008 64 6008", "gil /admin tradegoods placeHere Fish");
		// These TRADEGOOD signs are placed with no wall-sign block set first, and they are still
		// found.
		run(raise("gil", "tradeoutpost", 123, 375, "sign 1970 66 6004 TRADEGOOD"));
		run(raise("gil", "shipyard", 124, 375));
		run(raise("gil", "tradeship", 125, 375, "sign 2004 66 6004 TRADEGOOD"));
		assertTrue(BuildingsManager.get("123,375").getExtraData().contains("\"tradeGoodPos\": \"1970,66,6004\""), BuildingsManager.get("123,375").getExtraData());
		assertTrue(BuildingsManager.get("125,375").getExtraData().contains("\"tradeGoodPos\": \"2004,66,6004\""), BuildingsManager.get("125,375").getExtraData());
	}

	/** Lines with which p, whose city was founded at block (x, z), starts a hanginggardens in chunks x/16..+1, z/16-2..-1. */
	static String[] startGardens(String p, String city, int x, int z) {
		// For x = 4000 and z = 4000, the plots bought are at 4008 and 4024 by 3976 and 3992, which
		// are chunks 250..251 by 248..249. The wonder is started from 4008,3960 in chunk 250,247,
		// and the last teleport puts p inside the site.
		return new String[]{p + " /admin city setlevel " + city + " 5", p + " tp " + (x + 8) + " 64 " + (z - 24), p + " /plot buy", p + " tp " + (x + 24) + " 64 " + (z - 24), p + " /plot buy",
				p + " tp " + (x + 8) + " 64 " + (z - 8), p + " /plot buy", p + " tp " + (x + 24) + " 64 " + (z - 8), p + " /plot buy",
				p + " tp " + (x + 8) + " 64 " + (z - 40), p + " /build hanginggardens", p + " tp " + (x + 8) + " 64 " + (z - 24)};
	}

	@Test
	void aWonderCompletedFirstDemolishesItsRivals() throws Exception {
		// Two cities far apart, each with a completed townhall and 20000 coins, start the same
		// wonder.
		city("eve", "Athens", "Attica", 4000, 4000, completed("eve", 4000, 4000, 20000));
		city("fay", "Thebes", "Boeotia", 6000, 4000, completed("fay", 6000, 4000, 20000));
		List<String> out = run(startGardens("eve", "Attica", 4000, 4000));
		out.addAll(run(startGardens("fay", "Boeotia", 6000, 4000)));
		// Only eve's wonder is completed. fay's next 5-minute job then reports the lost race and
		// removes her site, and her new start is refused because the wonder already exists.
		out.addAll(run("eve /admin build complete", "fay /admin jobs 5minuterun", "fay /admin saver", "fay tp 6008 64 3960", "fay /build hanginggardens"));
		assertTrue(printed(out, "[eve] Construction of hanginggardens has started at chunk 250,248"), out.toString());
		assertTrue(printed(out, "[fay] Construction of hanginggardens has started at chunk 375,248"), out.toString());
		assertTrue(printed(out, "[eve] Attica: hanginggardens has been completed."), out.toString());
		assertTrue(printed(out, "[fay] You have not finished your wonder in time to beat the other civ."), out.toString());
		assertTrue(printed(out, "[fay]   The hanginggardens wonder has already been built by another civ."), out.toString());
		// The wonder spans several chunks, and each of them maps to the same Building object.
		assertSame(BuildingsManager.get("250,249"), BuildingsManager.get("251,248"));
		assertNull(BuildingsManager.get("375,248"));
		// After saver only the winner's row is left in the database.
		assertEquals(1, count("select count(*) from buildings where name = 'hanginggardens'"));
	}
}
