// Stand-in for the game engine's AgeableEntity (a creature with a growing age; negative = a child), written from the mod's callers.
package net.minecraft.entity;

import net.minecraft.world.World;

public abstract class AgeableEntity extends CreatureEntity {
	private int growingAge;
	protected AgeableEntity(EntityType<? extends AgeableEntity> type, World world) { super(type, world); }
	/** getGrowingAge */
	public int func_70874_b() { return growingAge; }
	/** setGrowingAge */
	public void func_70873_a(int age) { growingAge = age; }
	/** isChild */
	public boolean func_70631_g_() { return growingAge < 0; }
}
