// Stand-in for the game's LootEntry (one possible result of a loot pool), written from the mod's callers.
package net.minecraft.loot;

import com.google.gson.JsonObject;

public abstract class LootEntry {
	public static abstract class Builder<T extends LootEntry.Builder<T>> {
		/** The entry as written in a loot table file. */
		public abstract JsonObject toJson();
	}
}
