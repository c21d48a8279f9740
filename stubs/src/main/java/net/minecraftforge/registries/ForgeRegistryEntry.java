// Stand-in for the host API type net.minecraftforge.registries.ForgeRegistryEntry (generated skeleton, written from the mod's callers).
package net.minecraftforge.registries;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.util.ResourceLocation;

public abstract class ForgeRegistryEntry<V extends IForgeRegistryEntry<V>> implements IForgeRegistryEntry<V> {
	public ResourceLocation getRegistryName() { return null; }
	public V setRegistryName(ResourceLocation a0) { return null; }
	public ForgeRegistryEntry() {}
}
