// Stand-in for the game engine's Biome (a registry name only), written from the mod's callers.
package net.minecraft.world.biome;

import net.minecraftforge.registries.ForgeRegistryEntry;

public final class Biome extends ForgeRegistryEntry<Biome> {
	public String toString() { return String.valueOf(getRegistryName()); }
}
