// Stand-in for the game's StandaloneLootEntry (a loot entry with item functions), written from the mod's callers.
package net.minecraft.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.loot.functions.ILootFunction;

public abstract class StandaloneLootEntry extends LootEntry {
	public static abstract class Builder<T extends StandaloneLootEntry.Builder<T>> extends LootEntry.Builder<T> implements ILootFunctionConsumer<T> {
		private final JsonArray functions = new JsonArray();

		protected abstract T getThis();

		/** acceptFunction */
		public T func_212841_b_(ILootFunction.IBuilder function) {
			functions.add(function.toJson());
			return getThis();
		}

		/** Adds the functions, if any, to the entry's JSON. */
		protected JsonObject withFunctions(JsonObject json) {
			if (functions.size() > 0) json.add("functions", functions);
			return json;
		}
	}
}
