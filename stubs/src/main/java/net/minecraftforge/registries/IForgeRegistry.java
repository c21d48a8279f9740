// Stand-in for the host API type net.minecraftforge.registries.IForgeRegistry (generated skeleton, written from the mod's callers).
package net.minecraftforge.registries;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.util.ResourceLocation;

public interface IForgeRegistry<V extends IForgeRegistryEntry<V>> extends Iterable<V> {
	default V getValue(ResourceLocation a0) { return null; }
	default void register(V a0) {}
	default void registerAll(V... a0) {}
}
