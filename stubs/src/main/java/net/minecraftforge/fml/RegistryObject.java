// Stand-in for the host API type net.minecraftforge.fml.RegistryObject (generated skeleton, written from the mod's callers).
package net.minecraftforge.fml;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistryEntry;

public final class RegistryObject<T extends IForgeRegistryEntry<? super T>> implements Supplier<T> {
	public T get() { return null; }
	public ResourceLocation getId() { return null; }
	public RegistryObject() {}
}
