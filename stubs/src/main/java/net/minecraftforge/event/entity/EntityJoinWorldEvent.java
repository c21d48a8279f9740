// Stand-in for Forge's EntityJoinWorldEvent (an entity is added to a world, cancelable; host API), written from the mod's callers.
package net.minecraftforge.event.entity;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import net.minecraftforge.eventbus.api.Cancelable;

/** Canceled: the entity is not added. */
@Cancelable
public class EntityJoinWorldEvent extends EntityEvent {
	private final World world;

	public EntityJoinWorldEvent(Entity entity, World world) {
		super(entity);
		this.world = world;
	}

	public World getWorld() { return world; }
}
