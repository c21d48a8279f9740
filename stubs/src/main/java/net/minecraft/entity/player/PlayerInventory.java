// Stand-in for the game engine's PlayerInventory (36 main slots, 4 armour, 1 off-hand; main hand = selected hotbar slot), written from the mod's callers.
package net.minecraft.entity.player;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class PlayerInventory implements IInventory {
	/** mainInventory: hotbar 0-8, then 9-35 */
	public final NonNullList<ItemStack> field_70462_a = NonNullList.func_191197_a(36, ItemStack.field_190927_a);
	/** armorInventory: feet, legs, chest, head (slots 36-39) */
	public final NonNullList<ItemStack> field_70460_b = NonNullList.func_191197_a(4, ItemStack.field_190927_a);
	/** offHandInventory (slot 40) */
	public final NonNullList<ItemStack> field_184439_c = NonNullList.func_191197_a(1, ItemStack.field_190927_a);
	/** currentItem: the selected hotbar slot */
	public int field_70461_c;
	/** player */
	public final PlayerEntity field_70458_d;
	public PlayerInventory(PlayerEntity player) { field_70458_d = player; }

	public int func_70302_i_() { return 41; }
	public ItemStack func_70301_a(int slot) { return slot < 36 ? field_70462_a.get(slot) : slot < 40 ? field_70460_b.get(slot - 36) : field_184439_c.get(slot - 40); }
	public void func_70299_a(int slot, ItemStack stack) {
		if (slot < 36) field_70462_a.set(slot, stack); else if (slot < 40) field_70460_b.set(slot - 36, stack); else field_184439_c.set(slot - 40, stack);
	}
	/** addItemStackToInventory: merges into stacks of the same item and tag up to the max stack size, then fills empty main slots; shrinks the argument; true when all of it fit */
	public boolean func_70441_a(ItemStack stack) {
		for (int i = 0; i < 36 && !stack.func_190926_b(); i++) if (!func_70301_a(i).func_190926_b()) moveInto(i, stack);
		for (int i = 0; i < 36 && !stack.func_190926_b(); i++) if (func_70301_a(i).func_190926_b()) moveInto(i, stack);
		return stack.func_190926_b();
	}
	/** add(slot, stack): moves what fits of the stack into that slot; true when some moved */
	public boolean func_191971_c(int slot, ItemStack stack) { return moveInto(slot, stack) > 0; }
	private int moveInto(int slot, ItemStack stack) {
		if (stack.func_190926_b()) return 0;
		ItemStack there = func_70301_a(slot);
		if (there.func_190926_b()) {
			there = stack.func_77946_l();
			there.func_190920_e(0);
		} else if (there.func_77973_b() != stack.func_77973_b() || !ItemStack.func_77970_a(there, stack)) return 0;
		int n = Math.min(stack.func_190916_E(), stack.func_77976_d() - there.func_190916_E());
		if (n <= 0) return 0;
		there.func_190920_e(there.func_190916_E() + n);
		func_70299_a(slot, there);
		stack.func_190918_g(n);
		return n;
	}
}
