// Stand-in for the game engine's IRecipe (a recipe and its output), written from the mod's callers.
package net.minecraft.item.crafting;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public interface IRecipe<C extends IInventory> {
	/** getRecipeOutput */
	ItemStack func_77571_b();
}
