// Stand-in for the host API type net.minecraft.entity.EntitySpawnPlacementRegistry (generated skeleton, written from the mod's callers).
package net.minecraft.entity;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.world.gen.Heightmap;

public class EntitySpawnPlacementRegistry {
	public static <T extends MobEntity> void func_209343_a(EntityType<T> a0, EntitySpawnPlacementRegistry.PlacementType a1, Heightmap.Type a2, EntitySpawnPlacementRegistry.IPlacementPredicate<T> a3) {}
	public EntitySpawnPlacementRegistry() {}
	public interface IPlacementPredicate<T extends Entity> {
		boolean test(EntityType<T> type, net.minecraft.world.IWorld world, SpawnReason reason, net.minecraft.util.math.BlockPos pos, Random random);
	}
	public enum PlacementType {
		ON_GROUND, IN_WATER, NO_RESTRICTIONS, IN_LAVA;
	}
}
