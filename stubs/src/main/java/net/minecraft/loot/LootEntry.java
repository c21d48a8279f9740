// Stand-in for the host API type net.minecraft.loot.LootEntry (generated skeleton, written from the mod's callers).
package net.minecraft.loot;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public abstract class LootEntry {
	public LootEntry() {}
	public static abstract class Builder<T extends LootEntry.Builder<T>> {
		public Builder() {}
	}
}
