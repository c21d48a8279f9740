// Stand-in for the game engine's Effect (a potion effect kind), written from the mod's callers.
package net.minecraft.potion;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Effect extends ForgeRegistryEntry<Effect> {
	private final String id;
	Effect(String path) { id = "minecraft:" + path; setRegistryName(new ResourceLocation(id)); }
	public String toString() { return id; }
}
