/*
 * Exercises three buildings in the city that EconomyCity's city() sets up: barracks training,
 * tavern and villager rumours, and the Great Pyramid wonder. Each test places signs with run,
 * builds with build, then drives players through console lines. Results are checked in the printed
 * lines, the Player objects, the world and the playerRoles table.
 */
package AlteLor;

import net.minecraft.potion.Effects;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Barracks training, tavern and villager rumours and the Great Pyramid, in alice's city. */
class TrainingTest extends EconomyCity {
	@Test
	void barracksSignsTrainClassesAndRoles() throws Exception {
		city();
		run("sign 2024 65 2024 fighter", "sign 2026 65 2024 miner", "sign 2028 65 2024 baker");
		build("barracks", 126, 126);
		// Before any skill points are granted, using the fighter sign must be refused.
		assertTrue(printed(run("alice use 2024 65 2024"), "Not enough skill points"));
		run("alice /admin player setskillpoints alice 3");
		int coins = Player.getByName("alice").getGold();
		// The fighter sign is used twice: the first use raises the class to 1, and the second is
		// refused because a class cannot pass the player level. The saver command ends the batch,
		// before the playerRoles query below reads the table.
		List<String> out = run("alice use 2024 65 2024", "alice use 2024 65 2024", "alice use 2026 65 2024", "alice use 2028 65 2024", "alice /admin saver");
		assertTrue(printed(out, "You have upgraded your fighter class level to 1"), out.toString());
		assertTrue(printed(out, "cannot upgrade a class over your player level"), out.toString());
		assertTrue(printed(out, "You have upgraded your miner role level to 1"), out.toString());
		// The two successful upgrades cost 2000 gold in all.
		assertEquals(coins - 2000, Player.getByName("alice").getGold());
		// Three points were granted and two upgrades succeeded (fighter and miner), which leaves
		// 1. The baker use spent none.
		assertEquals(1, Player.getByName("alice").getSkillPoints());
		assertEquals(2, count("select count(*) from playerRoles R join players P on P.id = R.playerId where P.name = 'alice' and R.level = 1 and R.name in ('fighter', 'miner')"));
	}

	@Test
	void tavernSignAndVillagersTellRumours() {
		city();
		run("sign 2040 65 2024 rumours");
		build("tavern", 127, 126);
		assertTrue(printed(run("alice use 2040 65 2024"), "[alice] Villager> I heard that a"));
		// The spawn reply ends with the entity id; the greedy ".* " strips everything up to the
		// last space.
		String id = run("spawn minecraft:villager 2044 64 2030").get(0).replaceAll(".* ", "");
		// Any line addressed to alice counts as a rumour, so the exact wording is not pinned.
		assertFalse(lines(run("alice interact " + id), "[alice] ").isEmpty());
	}

	@Test
	void greatPyramidMazeSignBuffsItsCivAndShortensWarRespawns() {
		city();
		// Masonry is given to Rome before the build, and the maze sign is placed first.
		run("alice /admin civ givetech Rome masonry", "sign 2070 65 2024 maze");
		assertTrue(printed(build("greatpyramid", 129, 126), "greatpyramid has been completed"));
		run("join pia", "pia tp 2070 64 2030", "pia use 2070 65 2024");
		// Use by pia, a freshly joined player, must leave the maze unfinished.
		assertFalse(Greatpyramid().mazeCompleted);
		List<String> out = run("alice tp 2070 64 2030", "alice use 2070 65 2024");
		assertTrue(printed(out, "The Great Pyramid maze has been completed"), out.toString());
		assertTrue(server.server.func_184103_al().func_152612_a("alice").func_70644_a(Effects.field_76420_g));
		// its own civ may not build or dig inside
		assertTrue(printed(run("alice tp 2070 64 2030", "alice place 2072 64 2030 minecraft:stone"), "Cant place blocks in great pyramid"));
		run("alice break 2072 63 2030");
		assertEquals("minecraft:grass_block", server.world.func_180495_p(new net.minecraft.util.math.BlockPos(2072, 63, 2030)).func_177230_c().getRegistryName().toString());
		// nothing is picked up inside it
		run("alice tp 2062 64 2030", "alice break 2063 63 2030", "alice break 2062 63 2034", "alice tp 2064 64 2030", "alice pickup");
		assertTrue(server.server.func_184103_al().func_152612_a("alice").field_71071_by.func_191420_l());
		// At z 2034 the dropped item can be taken.
		run("alice tp 2062 64 2034", "alice pickup");
		assertFalse(server.server.func_184103_al().func_152612_a("alice").field_71071_by.func_191420_l());
		// the item refused inside it is still on the ground outside
		run("alice tp 2062 64 2030", "alice pickup");
		assertEquals(2, server.server.func_184103_al().func_152612_a("alice").field_71071_by.field_70462_a.stream().mapToInt(s -> s.func_190916_E()).sum());
		// its respawnPercent bonus halves the war respawn delay
		run("alice /admin war start", "alice die", "alice /admin war end");
		assertEquals(15, Player.getByName("alice").respawnDelayTimer);
	}

	/**
	 * Returns the wonder that build placed at chunk 129,126, looked up by its "x,z" key and cast
	 * to its wonder class.
	 */
	private static AlteLor.Wonders.Greatpyramid Greatpyramid() {
		return (AlteLor.Wonders.Greatpyramid) BuildingsManager.get("129,126");
	}
}
