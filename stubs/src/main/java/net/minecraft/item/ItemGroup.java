// Stand-in for the host API type net.minecraft.item.ItemGroup (generated skeleton, written from the mod's callers).
package net.minecraft.item;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.item.ItemStack;

public abstract class ItemGroup {
	/** createIcon */
	public abstract ItemStack func_78016_d();
	public ItemGroup(String a0) {}
	public ItemGroup() {}
}
