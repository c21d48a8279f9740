// Stand-in for the game engine's ChestContainer (a chest's slots, then the player's 36), written from the mod's callers.
package net.minecraft.inventory.container;

import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.IInventory;

public class ChestContainer extends Container {
	public ChestContainer(ContainerType<?> type, int id, PlayerInventory playerInventory, IInventory chest, int rows) {
		super(type, id);
		for (int i = 0; i < rows * 9; i++) func_75146_a(new Slot(chest, i));
		addPlayerSlots(playerInventory);
	}
	/** Opens a chest inventory of 27 slots (generic_9x3) or 54 (generic_9x6, a double chest). */
	public static ChestContainer open(int id, PlayerInventory playerInventory, IInventory chest) {
		int rows = chest.func_70302_i_() / 9;
		return new ChestContainer(rows == 6 ? ContainerType.GENERIC_9X6 : ContainerType.GENERIC_9X3, id, playerInventory, chest, rows);
	}
}
