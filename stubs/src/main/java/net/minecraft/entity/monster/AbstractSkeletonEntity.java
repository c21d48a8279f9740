// Stand-in for the game engine's AbstractSkeletonEntity (a skeleton kind), written from the mod's callers.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public abstract class AbstractSkeletonEntity extends MonsterEntity {
	protected AbstractSkeletonEntity(EntityType<? extends AbstractSkeletonEntity> type, World world) { super(type, world); }
}
