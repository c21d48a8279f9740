// Stand-in for the host API type net.minecraft.world.biome.Biome (generated skeleton, written from the mod's callers).
package net.minecraft.world.biome;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraftforge.registries.ForgeRegistryEntry;

public final class Biome extends ForgeRegistryEntry<Biome> {
	public Biome() {}
}
