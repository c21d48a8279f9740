// Stand-in for the game engine's ZombieEntity (a zombie), written from the mod's callers.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public class ZombieEntity extends MonsterEntity {
	public ZombieEntity(EntityType<? extends ZombieEntity> type, World world) { super(type, world); }
	public ZombieEntity(World world) { this(EntityType.ZOMBIE, world); }
}
