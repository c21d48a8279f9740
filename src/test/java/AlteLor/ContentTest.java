/*
 * Checks the mod's content through the server that ServerTest provides: registry lookups for items
 * and blocks, token use by scripted players, a trade with a spawned entity, client console runs
 * whose mods folder decides whether commands run, a jump event posted on the Forge bus, and a data
 * generation run into a temporary directory. Most tests send text commands with run() and then
 * assert on the returned lines or on world and player values read afterwards.
 */
package AlteLor;

import AlteLor.GUI.GuiExample;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Items;
import net.minecraft.server.ConsoleServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** The mod's items, blocks and ghost, the tokens, the client's HUD and mods check, data generation. */
class ContentTest extends ServerTest {
	@Test
	void itemsAndBlocksAreRegisteredUnderTheModId() {
		// The assertion fails, naming the id, if an id's lookup gives back Items.field_190931_a.
		for (String id : "ruby sapphire opal tanzanite immortal_peach moon_token sun_token ruby_ore sapphire_ore opal_ore tanzanite_ore".split(" ")) {
			assertNotSame(Items.field_190931_a, ForgeRegistries.ITEMS.getValue(new ResourceLocation("worldzciv", id)), id);
		}
		// The expected string combines the lookup's namespace and path after a block. prefix.
		assertEquals("block.worldzciv.ruby_ore", ForgeRegistries.BLOCKS.getValue(new ResourceLocation("worldzciv:ruby_ore")).func_149739_a());
	}

	@Test
	void tokensSwapDayAndNightForHealthAndWarnBeforeDeath() {
		// A single moon token use must leave the world value at 13000 and tia's value at 15.
		run("join tia", "tia hold worldzciv:moon_token 1", "tia useitem");
		PlayerEntity tia = server.server.func_184103_al().func_152612_a("tia");
		assertEquals(13000, server.world.func_72820_D());
		assertEquals(15f, tia.func_110143_aJ());
		// Two sun token uses follow, the second with the world value at 0; tia's value ends at 10,
		// not 15.
		run("tia hold worldzciv:sun_token 3", "tia useitem");
		assertEquals(0, server.world.func_72820_D());
		run("tia useitem");
		assertEquals(10f, tia.func_110143_aJ(), "the sun token works only at night");
		// With tia at 6 and the world value at 14000, the next use only prints the warning and
		// leaves 6 unchanged.
		tia.func_70606_j(6f);
		server.world.func_241114_a_(14000);
		assertTrue(printed(run("tia useitem"), "You will die are you sure?"));
		assertEquals(6f, tia.func_110143_aJ());
	}

	@Test
	void aWarningLetsOnlyTheWarnedPlayerUseATokenAtLowHealth() {
		// Each player must get a warning of their own, even right after the other player was
		// warned, so one player's warning does not count for another.
		run("join ulf", "join una", "ulf hold worldzciv:moon_token 1", "una hold worldzciv:moon_token 1");
		server.world.func_241114_a_(0);
		for (String name : List.of("ulf", "una")) {
			server.server.func_184103_al().func_152612_a(name).func_70606_j(6f);
			assertTrue(printed(run(name + " useitem"), "You will die are you sure?"), name);
		}
		// una's first use at 6 only warned her, so her value stays at 6.
		assertEquals(6f, server.server.func_184103_al().func_152612_a("una").func_110143_aJ());
	}

	@Test
	void ghostTradesADiamondForASunToken() {
		// The entity id is the third space-separated word of the spawn command's first output
		// line.
		String id = run("spawn worldzciv:cwghostv 3 64 3").get(0).split(" ")[2];
		run("join gus", "gus hold minecraft:diamond 2", "gus interact " + id);
		// gus held 2 diamonds, so 1 left means the trade took exactly one.
		assertEquals(1, server.server.func_184103_al().func_152612_a("gus").func_184614_ca().func_190916_E());
		// The token turns up as an item entity lying in the world, not in gus's inventory.
		assertTrue(server.world.getEntities().stream().anyMatch(e -> e instanceof ItemEntity
				&& ((ItemEntity) e).func_92059_d().func_77973_b().getRegistryName().toString().equals("worldzciv:sun_token")));
	}

	@Test
	void enteringAChunkShowsItsCityPlotAndBuildingOnTheClientHud(@TempDir Path dir) throws Exception {
		// With only this jar in mods, the client run reaches the hud lines; after other.jar is
		// added below, the same kind of run fails.
		Files.createDirectories(dir.resolve("mods"));
		Files.createFile(dir.resolve("mods/worldzciv-1.2-SNAPSHOT.jar"));
		// bea stands far away at 3000,3000, so each of the three hud lines must come from hal's
		// position.
		List<String> out = console(dir, List.of("--client"), "join hal", "join bea", "hal tp 140 70 -125", "bea tp 3000 64 3000", "hud", "stop");
		assertTrue(out.containsAll(List.of("[hud] Spawn", "[hud] Plot: bought", "[hud] townhall")), out.toString());
		Files.createFile(dir.resolve("mods/other.jar"));
		out = console(dir, List.of("--client"), "join hal", "hal /civ list", "stop");
		// The run must report the exception and print no line from hal, which shows the /civ
		// command never ran.
		assertTrue(printed(out, "ReportedException: Mod not allowed for AlteLor"), out.toString());
		assertFalse(printed(out, "[hal]"));
	}

	@Test
	void jumpingOnTheClientResetsTheGamma() {
		// The jump is posted for a ClientPlayerEntity on a world with field_72995_K set to true;
		// field_74333_Y is 1.0 before the post and must be 0.0 after it.
		ServerWorld clientWorld = new ServerWorld(server.server, 1);
		clientWorld.field_72995_K = true;
		Minecraft.func_71410_x().field_71474_y.field_74333_Y = 1.0;
		MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(new ClientPlayerEntity(clientWorld, "ivy")));
		assertEquals(0.0, Minecraft.func_71410_x().field_71474_y.field_74333_Y);
	}

	@Test
	void dataRunWritesRecipesModelsNamesAndLootTables(@TempDir Path dir) throws Exception {
		// With --data and the directory, console writes the generated files under dir, and the
		// asserts below read them back.
		console(dir, List.of("--data", dir.toString()));
		assertTrue(Files.readString(dir.resolve("assets/worldzciv/lang/en_us.json")).contains("Opal Ore"));
		for (String file : List.of("assets/worldzciv/blockstates/ruby_ore.json", "assets/worldzciv/models/item/ruby.json", "data/worldzciv/loot_tables/blocks/ruby_ore.json")) {
			assertTrue(Files.exists(dir.resolve(file)), file);
		}
		// Any one recipe file is enough. try-with-resources closes the stream, because Files.list
		// keeps a directory handle open.
		try (var recipes = Files.list(dir.resolve("data/worldzciv/recipes"))) { assertTrue(recipes.findAny().isPresent()); }
		// (?s) lets .* cross line breaks, so the type only has to appear somewhere before the
		// drop's name in the pretty printed JSON.
		assertTrue(Files.readString(dir.resolve("data/worldzciv/loot_tables/blocks/ruby_ore.json")).matches("(?s).*\"type\": \"minecraft:block\".*\"name\": \"worldzciv:ruby\".*"));
	}
}
