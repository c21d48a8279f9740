// Stand-in for the host API type net.minecraft.item.crafting.RecipeManager (generated skeleton, written from the mod's callers).
package net.minecraft.item.crafting;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class RecipeManager {
	public Collection<IRecipe<?>> func_199510_b() { return null; }
	public RecipeManager() {}
}
