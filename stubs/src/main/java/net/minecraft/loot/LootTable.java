// Stand-in for the host API type net.minecraft.loot.LootTable (generated skeleton, written from the mod's callers).
package net.minecraft.loot;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class LootTable {
	public static LootTable.Builder func_216119_b() { return null; }
	public LootTable() {}
	public static class Builder {
		public LootTable.Builder func_216040_a(LootPool.Builder a0) { return null; }
		public Builder() {}
	}
}
