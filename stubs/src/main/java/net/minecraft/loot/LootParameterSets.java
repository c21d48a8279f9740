// Stand-in for the game's LootParameterSets (the kinds of loot tables), written from the mod's callers.
package net.minecraft.loot;

public class LootParameterSets {
	/** BLOCK */
	public static final LootParameterSet field_216267_h = new LootParameterSet("minecraft:block");
}
