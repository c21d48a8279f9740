// Stand-in for the game engine's LockableLootTileEntity (a fixed number of item slots, empty ones hold ItemStack.EMPTY), written from the mod's callers.
package net.minecraft.tileentity;

import java.util.Arrays;
import net.minecraft.item.ItemStack;

public abstract class LockableLootTileEntity extends LockableTileEntity {
	private final ItemStack[] slots;

	protected LockableLootTileEntity(int size) {
		slots = new ItemStack[size];
		Arrays.fill(slots, ItemStack.field_190927_a);
	}

	/** getSizeInventory */
	public int func_70302_i_() { return slots.length; }

	/** isEmpty */
	public boolean func_191420_l() {
		for (ItemStack stack : slots) if (!stack.func_190926_b()) return false;
		return true;
	}

	/** getStackInSlot: the live stack */
	public ItemStack func_70301_a(int index) { return slots[index]; }

	/** decrStackSize: takes up to count from the slot and returns them as a new stack */
	public ItemStack func_70298_a(int index, int count) {
		ItemStack stack = slots[index];
		if (stack.func_190926_b() || count <= 0) return ItemStack.field_190927_a;
		int taken = Math.min(count, stack.func_190916_E());
		ItemStack split = stack.func_77946_l();
		split.func_190920_e(taken);
		stack.func_190920_e(stack.func_190916_E() - taken);
		return split;
	}

	/** setInventorySlotContents */
	public void func_70299_a(int index, ItemStack stack) { slots[index] = stack; }
}
