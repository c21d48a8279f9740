// Stand-in for the host API type net.minecraft.item.crafting.IRecipe (generated skeleton, written from the mod's callers).
package net.minecraft.item.crafting;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public interface IRecipe<C extends IInventory> {
	default ItemStack func_77571_b() { return null; }
}
