// Stand-in for the game's LootTable (pools of loot), written from the mod's callers.
package net.minecraft.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

public class LootTable {
	private final JsonObject json;

	private LootTable(JsonObject json) { this.json = json; }

	/** The table as written in a loot table file. */
	public JsonObject toJson() { return json; }

	/** builder */
	public static LootTable.Builder func_216119_b() { return new Builder(); }

	public static class Builder {
		private final List<LootPool.Builder> pools = new ArrayList<>();

		/** addLootPool */
		public LootTable.Builder func_216040_a(LootPool.Builder pool) {
			pools.add(pool);
			return this;
		}

		/** The table of that kind (e.g. a block's). */
		public LootTable build(LootParameterSet kind) {
			JsonObject json = new JsonObject();
			json.addProperty("type", kind.type);
			JsonArray list = new JsonArray();
			pools.forEach(pool -> list.add(pool.toJson()));
			json.add("pools", list);
			return new LootTable(json);
		}
	}
}
