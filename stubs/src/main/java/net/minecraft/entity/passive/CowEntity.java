// Stand-in for the game engine's CowEntity (a cow), written from the mod's callers.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public class CowEntity extends AnimalEntity {
	public CowEntity(EntityType<? extends CowEntity> type, World world) { super(type, world); }
}
