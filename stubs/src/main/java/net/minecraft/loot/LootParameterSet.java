// Stand-in for the game's LootParameterSet (the kind of a loot table, e.g. a block's), written from the mod's callers.
package net.minecraft.loot;

public class LootParameterSet {
	/** The table type a loot table file of this kind names, e.g. minecraft:block. */
	public final String type;

	LootParameterSet(String type) { this.type = type; }
}
