// Stand-in for the host API type net.minecraft.data.RecipeProvider (generated skeleton, written from the mod's callers).
package net.minecraft.data;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.advancements.criterion.InventoryChangeTrigger;
import net.minecraft.util.IItemProvider;

public class RecipeProvider implements IDataProvider {
	/** registerRecipes */
	protected void func_200404_a(Consumer<net.minecraft.data.IFinishedRecipe> consumer) {}
	public RecipeProvider(DataGenerator a0) {}
	public static InventoryChangeTrigger.Instance func_200403_a(IItemProvider a0) { return null; }
	public RecipeProvider() {}
}
