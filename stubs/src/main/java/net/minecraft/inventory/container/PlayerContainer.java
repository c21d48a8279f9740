// Stand-in for the game engine's PlayerContainer (the player's own inventory screen), written from the mod's callers.
package net.minecraft.inventory.container;

import net.minecraft.entity.player.PlayerInventory;

public class PlayerContainer extends Container {
	public PlayerContainer(PlayerInventory inv) {
		super(null, 0);
		addPlayerSlots(inv);
		for (int i = 36; i < inv.func_70302_i_(); i++) func_75146_a(new Slot(inv, i));
	}
}
