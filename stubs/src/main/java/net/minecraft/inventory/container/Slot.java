// Stand-in for the game engine's container Slot (one slot of an inventory shown in a container), written from the mod's callers.
package net.minecraft.inventory.container;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class Slot {
	/** inventory */
	public final IInventory field_75224_c;
	private final int index;
	public Slot(IInventory inventory, int index) { this.field_75224_c = inventory; this.index = index; }
	/** getStack */
	public ItemStack func_75211_c() { return field_75224_c.func_70301_a(index); }
}
