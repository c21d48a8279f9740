// Stand-in for the host API type net.minecraft.util.registry.Registry (generated skeleton, written from the mod's callers).
package net.minecraft.util.registry;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;

public abstract class Registry<T> implements Iterable<T> {
	public static Registry<Block> field_212618_g;
	public static Registry<Item> field_212630_s;
	public ResourceLocation func_177774_c(T a0) { return null; }
	public Iterator<T> iterator() { return null; }
	public Registry() {}
}
