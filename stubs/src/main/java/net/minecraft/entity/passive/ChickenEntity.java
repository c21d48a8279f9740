// Stand-in for the game engine's ChickenEntity (a chicken), written from the mod's callers.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public class ChickenEntity extends AnimalEntity {
	public ChickenEntity(EntityType<? extends ChickenEntity> type, World world) { super(type, world); }
}
