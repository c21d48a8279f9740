// Stand-in for the game engine's IItemProvider (anything that stands for an item: items and blocks), written from the mod's callers.
package net.minecraft.util;

import net.minecraft.item.Item;

public interface IItemProvider {
	/** asItem */
	Item func_199767_j();
}
