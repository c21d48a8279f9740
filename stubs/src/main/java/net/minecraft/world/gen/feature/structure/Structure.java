// Stand-in for the host API type net.minecraft.world.gen.feature.structure.Structure (generated skeleton, written from the mod's callers).
package net.minecraft.world.gen.feature.structure;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraftforge.registries.ForgeRegistryEntry;

public abstract class Structure<C> extends ForgeRegistryEntry<Structure<?>> {
	public static Structure<?> field_236372_h_;
	public static Structure<?> field_236378_n_;
	public static Structure<?> field_236379_o_;
	public static Structure<?> field_236380_p_;
	public static Structure<?> field_236381_q_;
	public static Structure<?> field_236382_r_;
	public static Structure<?> field_236383_s_;
	public String func_143025_a() { return null; }
	public Structure() {}
}
