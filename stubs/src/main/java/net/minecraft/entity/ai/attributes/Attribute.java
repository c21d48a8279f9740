// Stand-in for the game engine's Attribute (a named entity attribute with a default value), written from the mod's callers.
package net.minecraft.entity.ai.attributes;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Attribute extends ForgeRegistryEntry<Attribute> {
	final double defaultValue;
	Attribute(String path, double defaultValue) { this.defaultValue = defaultValue; setRegistryName(new ResourceLocation("minecraft", path)); }
}
