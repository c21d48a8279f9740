// Stand-in for the game engine's SoundEvent (a sound; plain: the stand-in plays none), written from the mod's callers.
package net.minecraft.util;

import net.minecraftforge.registries.ForgeRegistryEntry;

public class SoundEvent extends ForgeRegistryEntry<SoundEvent> {
}
