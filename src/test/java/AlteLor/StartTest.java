/*
 * Boots the mod in-process on the listed seed and checks that its content and command roots are
 * registered, that the timers manager exists and the database is read, that the saver writes tech
 * rows, and that entering a chunk reaches the client HUD handler. The last test starts a separate
 * console JVM in a temporary folder and checks which lines go to its log file and which to its
 * output.
 */
package AlteLor;

import AlteLor.GUI.GuiExample;
import net.minecraft.item.Items;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** The mod as the console server starts it on the listed world seed, the HUD channel and the server log. */
class StartTest extends ServerTest {
	@Test
	void contentAndEveryCommandRootAreRegistered() {
		// The sun token must resolve to an item other than the one compared against here.
		assertNotSame(Items.field_190931_a, ForgeRegistries.ITEMS.getValue(new ResourceLocation("worldzciv:sun_token")));
		for (String root : "biome mbesay civ city build plot player cc admin library market wiki policy mage fighter priest thief explorer farmer merchant miner woodcutter condense".split(" ")) {
			assertNotNull(server.server.func_195571_aL().func_197054_a().getRoot().getChild(root), root);
		}
		assertTrue(printed(run("join amy", "amy /mbesay hello all"), "[all] hello all"));
	}

	@Test
	void listedSeedLoadsTheDatabaseAndStartsTheTimers() {
		assertNotNull(main.timersManager);
		assertTrue(printed(run("join bob", "bob /civ list"), "Civ: Spawn"));
	}

	@Test
	void saverWritesChangedCivsToTheDatabase() throws Exception {
		List<String> out = run("join cid", "op cid", "cid /admin civ givetech Spawn masonry", "cid /admin saver");
		assertFalse(printed(out, "Cant find"), out.toString());
		assertEquals(1, count("select count(*) from civTechs T join technologies N on N.id = T.techId where T.civId = 1 and N.name = 'masonry'"));
	}

	@Test
	void enteringAChunkSendsTheHudPacketToTheClientHandler() {
		run("join dan", "dan tp 140 70 -125");
		// The HUD packet for Spawn's chunk is handled in this same JVM, so the client handler's
		// static field holds the city name.
		assertEquals("Spawn", GuiExample.cityName);
	}

	@Test
	void infoLinesGoToTheLatestLogAndNotToStandardOutput(@TempDir Path dir) throws Exception {
		List<String> out = console(dir, List.of(), "join eli", "eli /civ commands", "stop");
		assertFalse(printed(out, "/civ [commands]"), out.toString());
		// The log file is written under the folder the JVM was started in, which is this test's
		// temporary folder.
		assertTrue(Files.readString(dir.resolve("logs/latest.log")).contains("/civ [commands]"));
	}
}
