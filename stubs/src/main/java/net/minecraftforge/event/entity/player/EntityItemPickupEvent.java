// Stand-in for Forge's EntityItemPickupEvent (a player picks up an item entity; host API), written from the mod's callers.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;

public class EntityItemPickupEvent extends PlayerEvent {
	private final ItemEntity item;

	public EntityItemPickupEvent(PlayerEntity player, ItemEntity item) {
		super(player);
		this.item = item;
	}

	public ItemEntity getItem() { return item; }
}
