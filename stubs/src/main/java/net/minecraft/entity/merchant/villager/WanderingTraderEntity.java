// Stand-in for the game engine's WanderingTraderEntity (the wandering trader), written from the mod's callers.
package net.minecraft.entity.merchant.villager;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public class WanderingTraderEntity extends AbstractVillagerEntity {
	public WanderingTraderEntity(EntityType<? extends WanderingTraderEntity> type, World world) { super(type, world); }
}
