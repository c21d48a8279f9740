// Stand-in for the game's ILootFunctionConsumer (a loot builder that takes item functions), written from the mod's callers.
package net.minecraft.loot;

import net.minecraft.loot.functions.ILootFunction;

public interface ILootFunctionConsumer<T> {
	/** acceptFunction: adds the function; returns this builder. */
	T func_212841_b_(ILootFunction.IBuilder function);
}
