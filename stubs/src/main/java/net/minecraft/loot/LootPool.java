// Stand-in for the host API type net.minecraft.loot.LootPool (generated skeleton, written from the mod's callers).
package net.minecraft.loot;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class LootPool {
	public static LootPool.Builder func_216096_a() { return null; }
	public LootPool() {}
	public static class Builder implements ILootFunctionConsumer<LootPool.Builder> {
		public LootPool.Builder func_216045_a(LootEntry.Builder<?> a0) { return null; }
		public Builder() {}
	}
}
