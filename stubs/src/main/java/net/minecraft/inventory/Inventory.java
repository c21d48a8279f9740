// Stand-in for the game engine's Inventory (a plain IInventory of n slots), written from the mod's callers.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class Inventory implements IInventory {
	private final NonNullList<ItemStack> items;
	public Inventory(int size) { items = NonNullList.func_191197_a(size, ItemStack.field_190927_a); }
	public int func_70302_i_() { return items.size(); }
	public ItemStack func_70301_a(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.field_190927_a; }
	public void func_70299_a(int slot, ItemStack stack) { items.set(slot, stack); }
}
