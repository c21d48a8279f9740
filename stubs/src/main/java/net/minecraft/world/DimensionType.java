// Stand-in for the game engine's DimensionType (the overworld's id), written from the mod's callers.
package net.minecraft.world;

import net.minecraft.util.ResourceLocation;

public class DimensionType {
	/** OVERWORLD_ID: minecraft:overworld */
	public static final ResourceLocation field_242710_a = new ResourceLocation("overworld");
}
