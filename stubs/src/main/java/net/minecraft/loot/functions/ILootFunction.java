// Stand-in for the game's ILootFunction (changes the items a loot entry gives), written from the mod's callers.
package net.minecraft.loot.functions;

import com.google.gson.JsonObject;

public interface ILootFunction {
	/** A function as written in a loot table file. */
	interface IBuilder {
		JsonObject toJson();

		/** {"function": name} */
		static IBuilder named(String name) {
			return () -> {
				JsonObject json = new JsonObject();
				json.addProperty("function", name);
				return json;
			};
		}
	}
}
