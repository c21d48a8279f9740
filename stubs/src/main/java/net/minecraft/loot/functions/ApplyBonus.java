// Stand-in for the game's ApplyBonus loot function (more items with an enchanted tool), written from the mod's callers.
package net.minecraft.loot.functions;

import com.google.gson.JsonObject;
import net.minecraft.enchantment.Enchantment;

public class ApplyBonus {
	/** addOreBonusCount: the ore-drops formula of {@code enchantment} (e.g. Fortune). */
	public static ILootFunction.IBuilder func_215869_a(Enchantment enchantment) {
		return () -> {
			JsonObject json = ILootFunction.IBuilder.named("minecraft:apply_bonus").toJson();
			json.addProperty("enchantment", String.valueOf(enchantment.getRegistryName()));
			json.addProperty("formula", "minecraft:ore_drops");
			return json;
		};
	}
}
