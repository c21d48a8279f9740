// Stand-in for the game engine's ArrowEntity (an arrow), written from the mod's callers.
package net.minecraft.entity.projectile;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public class ArrowEntity extends AbstractArrowEntity {
	public ArrowEntity(EntityType<? extends ArrowEntity> type, World world) { super(type, world); }
	public ArrowEntity(World world, double x, double y, double z) { this(EntityType.ARROW, world); func_70107_b(x, y, z); }
}
