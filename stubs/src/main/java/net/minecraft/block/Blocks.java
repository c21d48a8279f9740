// Stand-in for the game engine's Blocks (vanilla block constants, looked up in the block registry), written from the mod's callers.
package net.minecraft.block;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
	public static final Block field_150348_b = get("stone");
	public static final Block field_150350_a = get("air");
	public static final Block field_150351_n = get("gravel");
	public static final Block field_150354_m = get("sand");
	public static final Block field_150357_h = get("bedrock");
	public static final Block field_150425_aM = get("soul_sand");
	public static final Block field_150426_aN = get("glowstone");
	public static final Block field_196608_cF = get("sugar_cane");
	public static final Block field_196611_F = get("red_sand");
	public static final Block field_196622_bq = get("smooth_stone_slab");
	public static final Block field_196662_n = get("oak_planks");

	private static Block get(String id) { return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id)); }
}
