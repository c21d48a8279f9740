// Stand-in for the host API type net.minecraft.entity.EntityType (generated skeleton, written from the mod's callers).
package net.minecraft.entity;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.world.World;
import net.minecraft.entity.monster.CreeperEntity;
import net.minecraft.entity.monster.SkeletonEntity;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class EntityType<T extends Entity> extends ForgeRegistryEntry<EntityType<?>> {
	public static EntityType<SkeletonEntity> field_200741_ag;
	public static EntityType<?> field_200760_az;
	public static EntityType<CreeperEntity> field_200797_k;
	public static EntityType<?> field_200800_n;
	public EntityType() {}
	public static class Builder<T extends Entity> {
		public EntityType<T> func_206830_a(String a0) { return null; }
		public EntityType.Builder<T> func_220321_a(float a0, float a1) { return null; }
		public static <T extends Entity> EntityType.Builder<T> func_220322_a(EntityType.IFactory<T> a0, EntityClassification a1) { return null; }
		public EntityType.Builder<T> setShouldReceiveVelocityUpdates(boolean a0) { return null; }
		public EntityType.Builder<T> setTrackingRange(int a0) { return null; }
		public EntityType.Builder<T> setUpdateInterval(int a0) { return null; }
		public Builder() {}
	}
	public interface IFactory<T extends Entity> {
		T create(EntityType<T> type, World world);
	}
}
