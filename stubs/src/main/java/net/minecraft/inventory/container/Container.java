// Stand-in for the game engine's Container (the slots a player sees in an open screen), written from the mod's callers.
package net.minecraft.inventory.container;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public abstract class Container {
	/** inventorySlots */
	public List<Slot> field_75151_b = new ArrayList<>();
	private final ContainerType<?> type;
	protected Container(ContainerType<?> type, int windowId) { this.type = type; }
	/** addSlot */
	protected Slot func_75146_a(Slot slot) { field_75151_b.add(slot); return slot; }
	/** Adds the 27 main slots (9-35) and then the hotbar (0-8) of a player inventory. */
	protected void addPlayerSlots(PlayerInventory inv) {
		for (int i = 9; i < 36; i++) func_75146_a(new Slot(inv, i));
		for (int i = 0; i < 9; i++) func_75146_a(new Slot(inv, i));
	}
	/** slotClick */
	public ItemStack func_184996_a(int slotId, int dragType, ClickType clickType, PlayerEntity player) { return ItemStack.field_190927_a; }
	/** getType */
	public ContainerType<?> func_216957_a() { return type; }
	/** getInventory: the live stacks of every slot, in slot order */
	public NonNullList<ItemStack> func_75138_a() {
		NonNullList<ItemStack> list = NonNullList.func_191196_a();
		for (Slot s : field_75151_b) list.add(s.func_75211_c());
		return list;
	}
}
