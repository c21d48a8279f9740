// Stand-in for the game engine's IInventory (numbered item slots), written from the mod's callers.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public interface IInventory {
	/** getSizeInventory */
	int func_70302_i_();
	/** getStackInSlot */
	ItemStack func_70301_a(int slot);
	/** setInventorySlotContents */
	void func_70299_a(int slot, ItemStack stack);
	/** decrStackSize: takes up to n items out of the slot */
	default ItemStack func_70298_a(int slot, int n) {
		ItemStack stack = func_70301_a(slot);
		if (stack.func_190926_b() || n <= 0) return ItemStack.field_190927_a;
		ItemStack part = stack.func_77946_l();
		part.func_190920_e(Math.min(n, stack.func_190916_E()));
		stack.func_190918_g(part.func_190916_E());
		if (stack.func_190926_b()) func_70299_a(slot, ItemStack.field_190927_a);
		return part;
	}
	/** removeStackFromSlot */
	default ItemStack func_70304_b(int slot) {
		ItemStack stack = func_70301_a(slot);
		func_70299_a(slot, ItemStack.field_190927_a);
		return stack;
	}
	/** isEmpty */
	default boolean func_191420_l() {
		for (int i = 0; i < func_70302_i_(); i++) if (!func_70301_a(i).func_190926_b()) return false;
		return true;
	}
	/** markDirty */
	default void func_70296_d() {}
}
