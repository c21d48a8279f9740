// Stand-in for the host API type net.minecraft.loot.ItemLootEntry (generated skeleton, written from the mod's callers).
package net.minecraft.loot;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.util.IItemProvider;

public class ItemLootEntry extends StandaloneLootEntry {
	public static StandaloneLootEntry.Builder<?> func_216168_a(IItemProvider a0) { return null; }
	public ItemLootEntry() {}
}
