// Stand-in for the game engine's RecipeManager; the stand-in loads no recipes, written from the mod's callers.
package net.minecraft.item.crafting;

import java.util.ArrayList;
import java.util.Collection;

public class RecipeManager {
	private final Collection<IRecipe<?>> recipes = new ArrayList<>();
	/** getRecipes */
	public Collection<IRecipe<?>> func_199510_b() { return recipes; }
}
