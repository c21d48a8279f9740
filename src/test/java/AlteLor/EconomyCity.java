package AlteLor;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.ItemFrameEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;

import java.util.ArrayList;
import java.util.List;

/**
 * One civ per test class for the building economy tests: founded by alice at (2000, 2000), its townhall at chunk
 * (125,126) with a trade good frame at (2004, 66, 2020), city level 5, plots bought in the rows z = 125..127 from x = 126 on, buildings completed with
 * /admin build complete.
 */
abstract class EconomyCity extends ServerTest {
	private static boolean founded;

	/** Founds the civ once per class (obsidian in the townhall as its control block, a wall sign for its frame). */
	static void city() {
		if (founded) return;
		founded = true;
		run("join alice", "alice give minecraft:gold_ingot 4", "op alice", "alice /admin pay alice 900000", "alice tp 2000 64 2000",
				"alice /civ create Rome", "alice say Romeville", "setblock 2002 64 2018 minecraft:obsidian",
				"setblock 2004 66 2020 minecraft:oak_wall_sign", "sign 2004 66 2020 TRADEGOOD", "alice tp 2008 64 2024",
				"alice /admin build complete", "alice /city deposit 200000", "alice /admin toggle buildingvalidation",
				"alice /admin city setlevel Romeville 5", "alice /admin civ givetech Rome pulleysandgears", "alice /admin civ givetech Rome ironworking");
		for (int x = 126; x <= 131; x++) run("alice tp " + (x * 16 + 8) + " 64 " + (126 * 16 + 8), "alice /plot buy");
		for (int x = 126; x <= 130; x++) {
			run("alice tp " + (x * 16 + 8) + " 64 " + (127 * 16 + 8), "alice /plot buy", "alice tp " + (x * 16 + 8) + " 64 " + (125 * 16 + 8), "alice /plot buy");
		}
	}

	/** Builds name at chunk (cx, cz), standing in the chunk north of it, and completes it; returns what it printed. */
	static List<String> build(String name, int cx, int cz) {
		return run("alice tp " + (cx * 16 + 8) + " 64 " + (cz * 16 - 8), "alice /build " + name, "alice tp " + (cx * 16 + 8) + " 64 " + (cz * 16 + 8),
				"alice /admin build complete");
	}

	/** A double chest at (x..x+1, 65, z) holding items (ITEM COUNT pairs) with a sign of the given text above it. */
	static List<String> chest(int x, int z, String sign, String items) {
		return run("chest " + x + " 65 " + z + " " + items, "chest " + (x + 1) + " 65 " + z, "sign " + x + " 66 " + z + " " + sign);
	}

	/** How many of item the double chest at (x..x+1, 65, z) holds. */
	static int count(int x, int z, String item) {
		int n = 0;
		for (int dx = 0; dx < 2; dx++) {
			IInventory chest = (IInventory) server.world.func_175625_s(new BlockPos(x + dx, 65, z));
			for (int i = 0; i < chest.func_70302_i_(); i++) {
				if (item.equals(chest.func_70301_a(i).func_77973_b().getRegistryName().toString())) n += chest.func_70301_a(i).func_190916_E();
			}
		}
		return n;
	}

	/** Empties the double chest at (x..x+1, 65, z). */
	static void empty(int x, int z) {
		for (int dx = 0; dx < 2; dx++) {
			IInventory chest = (IInventory) server.world.func_175625_s(new BlockPos(x + dx, 65, z));
			for (int i = 0; i < chest.func_70302_i_(); i++) chest.func_70299_a(i, ItemStack.field_190927_a);
		}
	}

	/** The id of the item frame at (x, y, z). */
	static int frame(int x, int y, int z) {
		for (Entity entity : server.world.getEntities()) {
			if (entity instanceof ItemFrameEntity && entity.func_233580_cy_().equals(new BlockPos(x, y, z))) return entity.func_145782_y();
		}
		return -1;
	}

	static List<String> lines(List<String> out, String text) {
		List<String> found = new ArrayList<>();
		for (String line : out) if (line.contains(text)) found.add(line);
		return found;
	}
}
