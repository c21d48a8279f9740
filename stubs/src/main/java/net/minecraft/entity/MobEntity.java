// Stand-in for the host API type net.minecraft.entity.MobEntity (generated skeleton, written from the mod's callers).
package net.minecraft.entity;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;

public abstract class MobEntity extends LivingEntity {
	/** registerGoals */
	protected void func_184651_r() {}
	public static boolean func_223315_a(EntityType<? extends MobEntity> a0, IWorld a1, SpawnReason a2, BlockPos a3, Random a4) { return false; }
	public static AttributeModifierMap.MutableAttribute func_233666_p_() { return null; }
	public MobEntity() {}
}
