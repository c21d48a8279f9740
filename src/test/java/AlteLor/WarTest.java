/*
 * Tests weekly war, single-civ raids, siege damage and war death against the running test server.
 * Each test founds civs at its own coordinates with ProtectionTest.civ and starts a war or raid
 * with admin commands. It checks the printed lines, the Civ, City and Player objects and the
 * fightStats table. A finally block ends the war or raid, so that a failed assertion does not
 * leave the shared server fighting for later tests. The static helpers build the command lines for
 * a capitol, and repeat break commands until an expected message appears.
 */
package AlteLor;

import net.minecraft.potion.Effects;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static AlteLor.ProtectionTest.block;
import static AlteLor.ProtectionTest.civ;
import static AlteLor.ProtectionTest.player;
import static org.junit.jupiter.api.Assertions.*;

/** Weekly war, raids, siege breaking, war death and respawn. */
class WarTest extends ServerTest {
	/** Lines that give the city NAME founded at (x, z) (ProtectionTest.civ) a capitol two chunks east of its townhall, with a crying obsidian control block. */
	static String[] capitol(String name, String city, int x, int z) {
		// For a city at (2000, 2000), alice buys the plot at 2040,2020 and builds from 2040,2000,
		// and the control block goes to 2040 66 2025. The city level is raised to 2 and 5000 is
		// deposited before the build. Build complete is run while standing back on the plot.
		return new String[]{name + " /admin city setlevel " + city + " 2", name + " tp " + (x + 40) + " 64 " + (z + 20), name + " /plot buy",
				name + " /city deposit 5000", name + " tp " + (x + 40) + " 64 " + z, name + " /build capitol",
				"setblock " + (x + 40) + " 66 " + (z + 25) + " minecraft:crying_obsidian", name + " tp " + (x + 40) + " 64 " + (z + 20), name + " /admin build complete"};
	}

	/** NAME breaks the crying obsidian control blocks of the building on chunkKey until TEXT is printed; returns all printed. */
	static List<String> siege(String name, String chunkKey, String text) {
		// The building is fetched once; its controlBlocks map is read again on every pass, so each
		// break that lowers a count is seen.
		Building building = BuildingsManager.get(chunkKey);
		List<String> out = new ArrayList<>();
		// The cap of 2000 passes stops the loop if the text never appears.
		for (int i = 0; i < 2000 && !printed(out, text); i++) {
			// The first control block with a count above zero is hit; its "x,y,z" key becomes the
			// "x y z" arguments of break.
			String key = building.controlBlocks.keySet().stream().filter(k -> building.controlBlocks.get(k) > 0).findFirst().orElse(null);
			// With no control block left and no text printed, the loop ends and the caller's
			// assertion fails on the returned lines.
			if (key == null) break;
			out.addAll(run(name + " break " + key.replace(',', ' ')));
		}
		return out;
	}

	/** NAME breaks the building block at x y z, set again before each hit, until TEXT is printed; returns all printed. */
	static List<String> hitUntil(String name, int x, int y, int z, String text) {
		List<String> out = new ArrayList<>();
		// The block is set again before every break, so each hit lands on a building block even
		// after the previous one was removed; the same 2000-pass cap applies.
		for (int i = 0; i < 2000 && !printed(out, text); i++) out.addAll(run("setblock " + x + " " + y + " " + z + " minecraft:cobblestone", name + " break " + x + " " + y + " " + z));
		return out;
	}

	@Test
	void g1WarEndsWithResultsSavedAndTheCapturedCityChangesCiv() throws Exception {
		run(civ("alice", "Rome", "Romeville", 2000, 2000));
		run(capitol("alice", "Romeville", 2000, 2000));
		// A granary is built on the plot at 2020,2020, with a cobblestone block at 2020 65 2025
		// that hitUntil strikes later.
		run("alice tp 2020 64 2020", "alice /plot buy", "alice tp 2020 64 2005", "alice /build granary", "setblock 2020 65 2025 minecraft:cobblestone",
				"alice tp 2020 64 2020", "alice /admin build complete");
		run(civ("carl", "Carthage", "Carthago", 3200, 2000));
		run(capitol("carl", "Carthago", 3200, 2000));
		run("carl gamemode creative", "carl /civ diplomacy declare_war_on Rome", "carl gamemode survival");
		City romeville = City.getByName("Romeville");
		// Happiness is read before the capture so the loss can be measured after it.
		double happiness = romeville.getBonusSum("happiness");
		try {
			List<String> out = run("alice /admin war start", "carl tp 2005 64 2010");
			assertTrue(printed(out, "[title carl] War time has begun!"));
			// Together with carl's single attack, this gives the one killed player and the one
			// death that the war summaries below expect.
			player("alice").func_70606_j(1);
			run("carl attack alice");
			assertTrue(printed(hitUntil("carl", 2020, 65, 2025, "You have destroyed"), "[carl] You have destroyed their granary"));
			// The capitol plot 2040,2020 lies in chunk 127,126 (2040 / 16 floors to 127), and the
			// townhall at 2000,2000 lies in chunk 125,126.
			assertTrue(printed(siege("carl", "127,126", "pillaged"), "[carl] You have pillaged their civ, congrats!!!"));
			assertTrue(printed(siege("carl", "125,126", "captured"), "[carl] You have captured their city, congrats!!!"));
			out = run("alice /admin war end", "alice /admin saver");
			assertTrue(printed(out, "[title alice] War time has ended!"));
			assertTrue(out.stream().anyMatch(l -> l.startsWith("[all] Civ: Carthage") && l.contains("Cities Captured: Romeville") && l.contains("Enemy Buildings disabled: 1") && l.contains("Enemy players killed: 1")), out.toString());
			assertTrue(out.stream().anyMatch(l -> l.startsWith("[all] Civ: Rome") && l.contains("Our Buildings disabled: 1") && l.contains("Civ player deaths: 1")), out.toString());
		} finally {
			// The static war flag is cleared even when an assertion above throws before war end
			// runs.
			WarManager.isWarActive = false;
		}
		assertEquals(Civ.getByName("Carthage").getId(), romeville.getCivId());
		// After the capture, Romeville's happiness bonus sum is 60 lower than before the war.
		assertEquals(happiness - 60, romeville.getBonusSum("happiness"));
		assertEquals(1, count("select count(*) from fightStats where warOrRaid = 'war' and civId = " + Civ.getByName("Carthage").getId()));
		// The war row is in fightStats, but the civ's counter for disabled enemy buildings reads 0
		// afterwards.
		assertEquals(0, Civ.getByName("Carthage").getFightEnemyBuildingsDisabled());
	}

	@Test
	void g2RaidStartsAndEndsForOneCiv() {
		run(civ("vercin", "Gaul", "Alesia", -2000, 2000));
		try {
			// Three cases: an existing civ, the Spawn civ (which must not enter a raid) and an
			// unknown name.
			List<String> out = run("vercin /admin raid start Gaul", "vercin /admin raid start Spawn", "vercin /admin raid start Nowhere");
			assertTrue(printed(out, "[all] Raid time has begun for Gaul!"));
			assertTrue(printed(out, "[vercin] Defend your towns well!"));
			assertTrue(printed(out, "[vercin] Cant find civ Nowhere"));
			assertFalse(printed(out, "Raid time has begun for Spawn"));
			assertTrue(Civ.getByName("Gaul").isRaidActive());
			assertFalse(Civ.getByName("Spawn").isRaidActive());
		} finally {
			// The raid is ended in finally, so Gaul never stays in a raid; the messages asserted
			// here are its normal end.
			List<String> out = run("vercin /admin raid end Gaul");
			assertTrue(printed(out, "[vercin] Hope you defended your cities well!"));
			assertTrue(printed(out, "[all] Raid time has ended for Gaul!"));
		}
		assertFalse(Civ.getByName("Gaul").isRaidActive());
	}

	@Test
	void g3SiegeRulesDuringARaid() throws Exception {
		run(civ("hector", "Troy", "Ilion", 2000, -2000));
		// The house at plot 2020,-1980 gets cobblestone at 2020 65 -1975. The granary at plot
		// 2020,-1960 gets cobblestone at 2020 65 -1960, the block hit below.
		run("hector /city deposit 1000", "hector tp 2020 64 -1980", "hector /plot buy", "hector tp 2020 64 -1995", "hector /build house",
				"setblock 2020 65 -1975 minecraft:cobblestone", "hector tp 2020 64 -1980", "hector /admin build complete",
				"hector tp 2020 64 -1960", "hector /plot buy", "hector tp 2020 64 -1980", "hector /build granary",
				"setblock 2020 65 -1960 minecraft:cobblestone", "hector tp 2020 64 -1960", "hector /admin build complete");
		run(civ("achil", "Greece", "Argos", 3200, -2000));
		// The pillager policy is what pays achil the 10 gold checked after the granary falls.
		run("achil /admin city setlevel Argos 5", "achil /policy select pillager");
		try {
			// Four chests are placed in Ilion, so the fourth break goes over the limit of three.
			run("hector /admin raid start Troy", "achil tp 2005 64 -2010", "chest 2001 64 -2010", "chest 2003 64 -2010", "chest 2005 64 -2010", "chest 2007 64 -2010");
			// three chests may be looted per city, the house is spared, the townhall only falls to control blocks in a war
			List<String> out = run("achil break 2001 64 -2010", "achil break 2003 64 -2010", "achil break 2005 64 -2010", "achil break 2007 64 -2010",
					"achil break 2020 65 -1975", "achil break 2010 66 -1975");
			assertTrue(printed(out, "[achil] Hit max limit of chests 3 that can be looted in this city."));
			// Chests are taken in order, so the third (at 2005) is gone and the fourth (at 2007)
			// is still there.
			assertEquals("minecraft:air", block(2005, 64, -2010));
			assertEquals("minecraft:chest", block(2007, 64, -2010));
			assertTrue(printed(out, "[achil] Cant grief this building during a raid - house"));
			assertEquals("minecraft:cobblestone", block(2020, 65, -1975));
			assertTrue(printed(out, "[achil] Attack control blocks inside first during war."));
			assertEquals("minecraft:crying_obsidian", block(2010, 66, -1975));
			// building blocks cost hitpoints until the building is disabled, then it is trashed
			int gold = Player.getByName("achil").getGold();
			// Hitting goes on until the destroy message; the last hit reports 0.0 hitpoints.
			out = hitUntil("achil", 2020, 65, -1960, "You have destroyed");
			assertTrue(printed(out, "[achil] Building hitpoints left: 0.0"));
			assertTrue(printed(out, "[achil] You have destroyed their granary"));
			assertTrue(printed(out, "[achil] Pillager Policy gave 10 to achil for destroying granary"), out.toString());
			assertEquals(gold + 10, Player.getByName("achil").getGold());
			// Hitting the already destroyed granary again prints the trashed message.
			assertTrue(printed(hitUntil("achil", 2020, 65, -1960, "trashed"), "[achil] This building has been trashed, it is disabled..."));
			// raiders place only sand and coal, iron or gold blocks
			assertTrue(printed(run("achil place 2009 64 -2010 minecraft:stone", "achil place 2009 64 -2012 minecraft:sand"), "[achil] Can only place certain blocks in other civs."));
			assertEquals("minecraft:air", block(2009, 64, -2010));
			assertEquals("minecraft:sand", block(2009, 64, -2012));
			// This death of hector gives the "Civ player deaths: 1" asserted in Troy's raid
			// summary.
			player("hector").func_70606_j(1);
			run("achil attack hector");
			// digging deep tires the attacker
			run("achil tp 2005 30 -2010", "achil break 2005 29 -2010");
			assertTrue(player("achil").func_70644_a(Effects.field_76419_f));
			out = run("hector /admin raid end Troy", "hector /admin saver");
			assertTrue(out.stream().anyMatch(l -> l.startsWith("[all] Civ: Troy") && l.contains("Our Buildings disabled: 1") && l.contains("Civ player deaths: 1")), out.toString());
		} finally {
			// Ending the raid a second time here covers a failure before the end in the try block.
			run("hector /admin raid end Troy");
		}
		assertEquals(1, count("select count(*) from fightStats where warOrRaid = 'raid' and civId = " + Civ.getByName("Troy").getId()));
	}

	@Test
	void g4WarDeathWaitsInTheSoulchamberThenTravelsToAChosenCity() {
		run(civ("erik", "Norse", "Birka", -2000, -2000));
		try {
			List<String> out = run("erik /admin war start", "erik die");
			assertTrue(printed(out, "[erik] You have died, will now try and transport you!!  to SoulChambers"));
			// After a war death, these two fields of erik's entity hold 9 and -8; outside a war
			// the first is 0.
			assertEquals(9, player("erik").field_70176_ah);
			assertEquals(-8, player("erik").field_70164_aj);
			// After tick 100 the Spawn sign refuses and reports 25 seconds still to wait.
			out = run("tick 100", "sign 150 65 -120 Spawn", "erik use 150 65 -120");
			assertTrue(printed(out, "[erik] Spawn Delay 25 more seconds..."));
			assertTrue(printed(out, "[erik] Cannot spawn yet, waiting on timer."));
			// After tick 600 the sign frees erik, and "say 1" picks the first city listed, Birka.
			out = run("tick 600", "erik use 150 65 -120", "erik say 1");
			assertTrue(printed(out, "[erik] You have been reborn, and are free to travel..."));
			assertTrue(printed(out, "[erik] 1. City: Birka"));
			// Birka was founded at (-2000, -2000), and erik reappears at -1992, -1976 next to it.
			assertEquals(-1992, (int) player("erik").func_226277_ct_());
			assertEquals(-1976, (int) player("erik").func_226281_cx_());
			// the great pyramid's respawnPercent bonus halves the wait
			City.getByName("Birka").addBonusOverwrite("building", 999, "greatpyramid", "respawnPercent", 50);
			run("erik die");
			assertEquals(15, Player.getByName("erik").respawnDelayTimer);
			assertEquals(2, Player.getByName("erik").getDeathsCnt());
			// tick 400 runs out the 15-unit delay before the war ends.
			run("tick 400");
		} finally {
			run("erik /admin war end");
		}
		// outside a war a death has no delay and no soulchamber
		run("erik die");
		assertEquals(0, Player.getByName("erik").respawnDelayTimer);
		assertEquals(0, player("erik").field_70176_ah);
	}
}
