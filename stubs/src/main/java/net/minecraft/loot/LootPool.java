// Stand-in for the game's LootPool (one roll over entries), written from the mod's callers.
package net.minecraft.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.loot.functions.ILootFunction;

/**
 * Writes pool JSON directly, with rolls fixed at 1; the game's builder makes a LootPool and lets
 * rolls be set.
 */
public class LootPool {
	/** builder: one roll */
	public static LootPool.Builder func_216096_a() { return new Builder(); }

	public static class Builder implements ILootFunctionConsumer<LootPool.Builder> {
		private final List<LootEntry.Builder<?>> entries = new ArrayList<>();
		private final JsonArray functions = new JsonArray();

		/** addEntry */
		public LootPool.Builder func_216045_a(LootEntry.Builder<?> entry) {
			entries.add(entry);
			return this;
		}

		/** acceptFunction */
		public LootPool.Builder func_212841_b_(ILootFunction.IBuilder function) {
			functions.add(function.toJson());
			return this;
		}

		public JsonObject toJson() {
			JsonObject json = new JsonObject();
			json.addProperty("rolls", 1);
			JsonArray list = new JsonArray();
			entries.forEach(entry -> list.add(entry.toJson()));
			json.add("entries", list);
			if (functions.size() > 0) json.add("functions", functions);
			return json;
		}
	}
}
