// Stand-in for the host API type net.minecraft.data.ShapedRecipeBuilder (generated skeleton, written from the mod's callers).
package net.minecraft.data;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.advancements.ICriterionInstance;
import net.minecraft.util.IItemProvider;

public class ShapedRecipeBuilder {
	public ShapedRecipeBuilder func_200462_a(Character a0, IItemProvider a1) { return null; }
	public void func_200464_a(Consumer<IFinishedRecipe> a0) {}
	public ShapedRecipeBuilder func_200465_a(String a0, ICriterionInstance a1) { return null; }
	public static ShapedRecipeBuilder func_200470_a(IItemProvider a0) { return null; }
	public ShapedRecipeBuilder func_200472_a(String a0) { return null; }
	public ShapedRecipeBuilder() {}
}
