// Stand-in for the game's LootTable (pools of loot), written from the mod's callers.
package net.minecraft.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

public class LootTable {
	/** builder */
	public static LootTable.Builder func_216119_b() { return new Builder(); }

	public static class Builder {
		private final List<LootPool.Builder> pools = new ArrayList<>();

		/** addLootPool */
		public LootTable.Builder func_216040_a(LootPool.Builder pool) {
			pools.add(pool);
			return this;
		}

		/** The table of a block, as written in a loot table file. */
		public JsonObject toJson() {
			JsonObject json = new JsonObject();
			json.addProperty("type", "minecraft:block");
			JsonArray list = new JsonArray();
			pools.forEach(pool -> list.add(pool.toJson()));
			json.add("pools", list);
			return json;
		}
	}
}
