// Stand-in for the game engine's Items (vanilla item constants, looked up in the item registry), written from the mod's callers.
package net.minecraft.item;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Fetches each item from the Forge item registry at class load, whereas the game's Items creates
 * and registers them.
 */
public class Items {
	public static final Item field_151006_E = get("golden_axe");
	public static final Item field_151010_B = get("golden_sword");
	public static final Item field_151033_d = get("flint_and_steel");
	public static final Item field_151036_c = get("iron_axe");
	public static final Item field_151040_l = get("iron_sword");
	public static final Item field_151045_i = get("diamond");
	public static final Item field_151048_u = get("diamond_sword");
	public static final Item field_151049_t = get("stone_axe");
	public static final Item field_151052_q = get("stone_sword");
	public static final Item field_151056_x = get("diamond_axe");
	public static final Item field_151133_ar = get("bucket");
	public static final Item field_151166_bC = get("emerald");
	public static final Item field_190931_a = get("air");
	public static final Item field_196106_bc = get("bone_meal");
	public static final Item field_222065_kN = get("sugar_cane");

	private static Item get(String id) { return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)); }
}
