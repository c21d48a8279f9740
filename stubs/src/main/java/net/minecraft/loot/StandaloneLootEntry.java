// Stand-in for the host API type net.minecraft.loot.StandaloneLootEntry (generated skeleton, written from the mod's callers).
package net.minecraft.loot;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.loot.functions.ILootFunction;

public abstract class StandaloneLootEntry extends LootEntry {
	public StandaloneLootEntry() {}
	public static abstract class Builder<T extends StandaloneLootEntry.Builder<T>> extends LootEntry.Builder<T> implements ILootFunctionConsumer<T> {
		public T func_212841_b_(ILootFunction.IBuilder a0) { return null; }
		public Builder() {}
	}
}
