// Stand-in for the host API type net.minecraft.inventory.IInventory (generated skeleton, written from the mod's callers).
package net.minecraft.inventory;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.item.ItemStack;

public interface IInventory {
	default void func_70299_a(int a0, ItemStack a1) {}
	default ItemStack func_70301_a(int a0) { return null; }
}
