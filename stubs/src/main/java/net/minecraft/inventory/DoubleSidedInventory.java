// Stand-in for the game engine's DoubleSidedInventory (the two halves of a double chest as one inventory), written from the mod's callers.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public class DoubleSidedInventory implements IInventory {
	private final IInventory first, second;
	public DoubleSidedInventory(IInventory first, IInventory second) { this.first = first; this.second = second; }
	public int func_70302_i_() { return first.func_70302_i_() + second.func_70302_i_(); }
	public ItemStack func_70301_a(int slot) { int n = first.func_70302_i_(); return slot < n ? first.func_70301_a(slot) : second.func_70301_a(slot - n); }
	public void func_70299_a(int slot, ItemStack stack) { int n = first.func_70302_i_(); if (slot < n) first.func_70299_a(slot, stack); else second.func_70299_a(slot - n, stack); }
}
