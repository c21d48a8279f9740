// Stand-in for the crate container of another mod in the server's mod pack (an open crate's slots, then the player's 36; the mod
// knows it only by this class name, which Object.toString gives), written from the mod's callers.
package crates;

import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.Slot;

public class CrateContainer extends Container {
	public CrateContainer(int id, PlayerInventory playerInventory, IInventory crate) {
		super(null, id); // a container type of the crate's mod, which no caller reads
		for (int i = 0; i < crate.func_70302_i_(); i++) func_75146_a(new Slot(crate, i));
		addPlayerSlots(playerInventory);
	}
}
