// Stand-in for the host API type net.minecraft.entity.player.PlayerInventory (generated skeleton, written from the mod's callers).
package net.minecraft.entity.player;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class PlayerInventory implements IInventory {
	public NonNullList<ItemStack> field_70462_a;
	public boolean func_191971_c(int a0, ItemStack a1) { return false; }
	public void func_70296_d() {}
	public ItemStack func_70301_a(int a0) { return null; }
	public int func_70302_i_() { return 0; }
	public ItemStack func_70304_b(int a0) { return null; }
	public boolean func_70441_a(ItemStack a0) { return false; }
	public PlayerInventory() {}
}
