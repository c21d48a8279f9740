// Stand-in for the game engine's AbstractVillagerEntity (a villager or trader), written from the mod's callers.
package net.minecraft.entity.merchant.villager;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public abstract class AbstractVillagerEntity extends net.minecraft.entity.AgeableEntity {
	protected AbstractVillagerEntity(EntityType<? extends AbstractVillagerEntity> type, World world) { super(type, world); }
}
