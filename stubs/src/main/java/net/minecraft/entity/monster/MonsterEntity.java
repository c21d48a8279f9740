// Stand-in for the game engine's MonsterEntity (a hostile mob), written from the mod's callers.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public abstract class MonsterEntity extends net.minecraft.entity.CreatureEntity {
	protected MonsterEntity(EntityType<? extends MonsterEntity> type, World world) { super(type, world); }
}
