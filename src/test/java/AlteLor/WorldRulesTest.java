/*
 * Checks the rules the mod puts on the world: random stone loss and miner trenching and extra
 * drops, spawn denial, fall damage, lava meeting water, hunger, the biome command and weapon
 * damage. Tests drive the shared server with console lines and then read drop counters, block
 * states, entity health and printed output. The helpers count drops through CropsTest.drops, give
 * a role by constructing a PlayerRole directly, and test whether a position holds air.
 */
package AlteLor;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextFormatting;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Mining, mob spawns and hunger, the biome lookup and the weapon rebalance. */
class WorldRulesTest extends ServerTest {
	static long drops(String id) { return CropsTest.drops(id); }

	static void role(String name, String role, int level) { new PlayerRole(0, Player.getByName(name).getId(), role, level); }

	static boolean air(int x, int y, int z) { return server.world.func_180495_p(new BlockPos(x, y, z)).func_196958_f(); }

	@Test
	void stoneIsSometimesLostAndMinersTrenchAndFindMoreOresAndGems() {
		List<String> lines = new ArrayList<>(List.of("join mia", "mia tp 3000 64 3000"));
		// 40 breaks at y 40: x 3000 to 3019 along z 3000 for i < 20, and the same run at z 3004 (i
		// / 20 * 4) for the rest.
		for (int i = 0; i < 40; i++) lines.add("mia break " + (3000 + i % 20) + " 40 " + (3000 + i / 20 * 4));
		long before = drops("minecraft:stone");
		run(lines.toArray(new String[0]));
		long stone = drops("minecraft:stone") - before;
		// Stone loss is random, so only a count strictly between 0 and 40 is required.
		assertTrue(stone > 0 && stone < 40, "stone " + stone);

		run("join moe", "moe tp 3100 64 3100");
		role("moe", "miner", 25);
		before = drops("minecraft:stone");
		run("moe break 3100 40 3100");
		int dug = 0;
		// The 5×3×5 box around the mined block has 75 positions. Exactly 23 must be air: the block
		// itself plus the 22 the trencher removes.
		for (int x = -2; x <= 2; x++) for (int y = 0; y <= 2; y++) for (int z = -2; z <= 2; z++) if (air(3100 + x, 40 + y, 3100 + z)) dug++;
		assertEquals(23, dug, "the mined block and the 22 the trencher breaks");
		assertTrue(drops("minecraft:stone") - before > 1);

		before = drops("minecraft:coal");
		long rubies = drops("worldzciv:ruby");
		run("setblock 3110 40 3110 minecraft:coal_ore", "moe break 3110 40 3110", "setblock 3112 40 3110 worldzciv:ruby_ore", "moe break 3112 40 3110");
		// A miner at level 25 gets 2 coal from one coal ore and 2 rubies from one ruby ore.
		assertEquals(2, drops("minecraft:coal") - before);
		assertEquals(2, drops("worldzciv:ruby") - rubies);
	}

	@Test
	void tradersAndMonstersOnProtectedPlotsDoNotSpawnAndPlayersHunger() throws Exception {
		// The "natural" argument marks a natural spawn. The natural trader is denied, the natural
		// zombie is allowed, and the trader spawned without it is kept.
		List<String> out = run("spawn minecraft:wandering_trader 3200 64 3200 natural", "spawn minecraft:zombie 3200 64 3200 natural", "spawn minecraft:wandering_trader 3200 64 3200");
		assertEquals("[spawn] minecraft:wandering_trader denied", out.get(0));
		assertTrue(out.get(1).matches("\\[spawn\\] minecraft:zombie \\d+"), out.toString());
		assertTrue(out.get(2).matches("\\[spawn\\] minecraft:wandering_trader \\d+"), "a summoned trader stays");

		// ned founds Sparta at 4000,4000 and selects the protected-plots policy. The natural
		// zombie on that plot is then denied, and the cow is still spawned.
		out = run("join ned", "ned give minecraft:gold_ingot 4", "op ned", "ned /admin pay ned 50000", "ned tp 4000 64 4000", "ned /civ create Sparta", "ned say Spartaville",
				"ned /admin city setlevel Spartaville 4", "ned /plot buy", "ned /policy select protectedplots", "spawn minecraft:zombie 4001 64 4001 natural", "spawn minecraft:cow 4002 64 4002 natural");
		assertTrue(printed(out, "New policy was selected now: Protected Plots"), out.toString());
		assertTrue(printed(out, "[spawn] minecraft:zombie denied"), out.toString());
		assertTrue(out.get(out.size() - 1).matches("\\[spawn\\] minecraft:cow \\d+"), out.toString());

		// a landing tramples no farmland and hurts no mob, only players
		String cow = run("setblock 3250 63 3250 minecraft:farmland", "spawn minecraft:cow 3250.5 64 3250.5").get(0).split(" ")[2];
		LivingEntity cowEntity = (LivingEntity) server.world.getEntities().stream().filter(e -> e.func_145782_y() == Integer.parseInt(cow)).findFirst().get();
		float health = cowEntity.func_110143_aJ();
		run("fall " + cow + " 10", "join kim", "kim tp 3252 64 3252", "fall kim 5");
		assertEquals("minecraft:farmland", server.world.func_180495_p(new BlockPos(3250, 63, 3250)).func_177230_c().getRegistryName().toString());
		assertEquals(health, cowEntity.func_110143_aJ());
		PlayerEntity kim = Player.getByName("kim").getPlayerEntity();
		// kim's 5-block fall costs exactly 2 health.
		assertEquals(kim.func_110138_aP() - 2, kim.func_110143_aJ());

		// lava meeting water hardens, now and then with a creeper
		List<String> lines = new ArrayList<>();
		// 200 pairs of water at z 3400 and lava at z 3401, for x 3400 to 3599; the creeper check
		// relies on the large count.
		for (int i = 0; i < 200; i++) lines.addAll(List.of("setblock " + (3400 + i) + " 64 3400 minecraft:water", "setblock " + (3400 + i) + " 64 3401 minecraft:lava"));
		run(lines.toArray(new String[0]));
		assertEquals("minecraft:obsidian", server.world.func_180495_p(new BlockPos(3400, 64, 3401)).func_177230_c().getRegistryName().toString());
		assertTrue(server.world.getEntities().stream().anyMatch(e -> e instanceof net.minecraft.entity.monster.CreeperEntity && e.func_226281_cx_() > 3390));

		// Over 251 ticks, hank's exhaustion rises to 1.0.
		run("join hank", "tick 251");
		PlayerEntity hank = Player.getByName("hank").getPlayerEntity();
		assertEquals(1.0F, ((net.minecraft.entity.player.ServerPlayerEntity) hank).exhaustion, 0.001F);
	}

	@Test
	void lycanitesSpawnRarelyAndNeverHighInACityPlot() {
		// Denial is random, so between 15 and 39 of the 40 natural maka spawns must be refused.
		long denied = run(Collections.nCopies(40, "spawn lycanitesmobs:maka 3600 64 3600 natural").toArray(new String[0])).stream().filter(l -> l.endsWith(" denied")).count();
		assertTrue(denied > 14 && denied < 40, "denied " + denied + " of 40");
		// 130,-120 is on the Spawn city's plot, where every one of the 20 tries is denied.
		List<String> out = run(Collections.nCopies(20, "spawn lycanitesmobs:maka 130 64 -120 natural").toArray(new String[0]));
		assertEquals(Collections.nCopies(20, "[spawn] lycanitesmobs:maka denied"), out, "the Spawn city's plot");
	}

	@Test
	void biomeCommandShowsCropsOfBiomesAndBiomesOfCrops() {
		List<String> out = run("join olga", "olga /biome", "olga /biome river", "olga /biome dark forest", "olga /biome crop wheat", "olga /biome crop wheat carrot",
				"olga /biome crop wheat sweet_berry_bush carrot", "olga /biome crop mango");
		// The expected lines keep the command's exact spacing: two spaces before "=" when more
		// than one crop is given. A biome with no data shows UNKNOWN.
		assertEquals(List.of("[olga] Biome plains Crops: beetroot, carrot, potato, wheat", "[olga] Biome river Info, Crops: beetroot, carrot, melon_stem, wheat",
				"[olga] Biome dark forest Info, Crops: UNKNOWN", "[olga] Crop Info: wheat = forest, plains, river", "[olga] Crop Info: wheat carrot  = plains, river",
				"[olga] Crop Info: wheat sweet_berry_bush carrot  = none", "[olga] Crop Info: mango = UNKNOWN"), out);

		// 5128 / 16 floors to 320, and the next assertion shows olga standing in the area set to
		// river. The "near 1" scan then counts 5 biomes, including the jungle set at 321.
		out = run("biome 320 320 river", "biome 321 320 jungle", "olga tp 5128 64 5128", "olga /biome", "olga /biome near 1");
		assertTrue(printed(out, "[olga] Biome river Crops: beetroot, carrot, melon_stem, wheat"), out.toString());
		assertTrue(printed(out, "[olga] Biomes within 1 range: count: 5 "), out.toString());
		assertTrue(printed(out, "jungle:1"), out.toString());
	}

	@Test
	void swordsAndAxesHitWithTheirRebalancedDamage() {
		// Word 2 of each spawn reply is the cow's entity id, used to find the entity and later to
		// target the attack.
		String cow1 = run("spawn minecraft:cow 3300 64 3300").get(0).split(" ")[2], cow2 = run("spawn minecraft:cow 3302 64 3300").get(0).split(" ")[2];
		LivingEntity a = (LivingEntity) server.world.getEntities().stream().filter(e -> e.func_145782_y() == Integer.parseInt(cow1)).findFirst().get();
		LivingEntity b = (LivingEntity) server.world.getEntities().stream().filter(e -> e.func_145782_y() == Integer.parseInt(cow2)).findFirst().get();
		float health = a.func_110143_aJ();
		run("join pia", "pia hold minecraft:stone_sword", "pia attack " + cow1, "pia hold minecraft:diamond_axe", "pia attack " + cow2);
		assertEquals(health - 7, a.func_110143_aJ(), 0.001F, "1 + 6 for a stone sword");
		assertEquals(health - 4, b.func_110143_aJ(), 0.001F, "1 + 3 for any axe");
	}

	@Test
	void axeTooltipsShowTheRebalancedDamageOnTheClient(@TempDir Path dir) throws Exception {
		// An empty mods folder is created in the temporary directory before the game is started
		// with --client.
		Files.createDirectories(dir.resolve("mods"));
		List<String> out = console(dir, List.of("--client"), "join ula", "ula hold minecraft:iron_axe", "ula tooltip", "stop");
		assertTrue(printed(out, "[tooltip] " + TextFormatting.DARK_GREEN + "3 Attack Damage"), out.toString());
	}
}
