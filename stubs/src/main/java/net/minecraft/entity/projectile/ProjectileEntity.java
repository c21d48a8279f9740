// Stand-in for the game engine's ProjectileEntity (a thrown or shot entity), written from the mod's callers.
package net.minecraft.entity.projectile;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public abstract class ProjectileEntity extends net.minecraft.entity.Entity {
	protected ProjectileEntity(EntityType<? extends ProjectileEntity> type, World world) { super(type, world); }
	/** shoot (plain: projectiles do not fly in the stand-in) */
	public void func_70186_c(double x, double y, double z, float velocity, float inaccuracy) {}
}
