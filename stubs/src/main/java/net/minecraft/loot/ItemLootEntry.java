// Stand-in for the game's ItemLootEntry (a loot entry giving one item), written from the mod's callers.
package net.minecraft.loot;

import com.google.gson.JsonObject;
import net.minecraft.util.IItemProvider;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class ItemLootEntry extends StandaloneLootEntry {
	/** builder */
	public static StandaloneLootEntry.Builder<?> func_216168_a(IItemProvider item) { return new Builder(item); }

	static class Builder extends StandaloneLootEntry.Builder<Builder> {
		private final IItemProvider item;

		Builder(IItemProvider item) { this.item = item; }

		protected Builder getThis() { return this; }

		public JsonObject toJson() {
			JsonObject json = new JsonObject();
			json.addProperty("type", "minecraft:item");
			json.addProperty("name", String.valueOf(((ForgeRegistryEntry<?>) item).getRegistryName()));
			return withFunctions(json);
		}
	}
}
