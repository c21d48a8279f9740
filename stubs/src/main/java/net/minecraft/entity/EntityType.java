// Stand-in for the game engine's EntityType (registry id, size, factory), written from the mod's callers.
package net.minecraft.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.item.ItemFrameEntity;
import net.minecraft.entity.merchant.villager.VillagerEntity;
import net.minecraft.entity.merchant.villager.WanderingTraderEntity;
import net.minecraft.entity.monster.CreeperEntity;
import net.minecraft.entity.monster.SkeletonEntity;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.passive.ChickenEntity;
import net.minecraft.entity.passive.CowEntity;
import net.minecraft.entity.passive.PigEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.projectile.ArrowEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class EntityType<T extends Entity> extends ForgeRegistryEntry<EntityType<?>> {
	/**
	 * byKey looks only in this map, so types made by the Builder are never found; the game looks
	 * them up in its entity registry, modded types included.
	 */
	private static final Map<String, EntityType<?>> VANILLA = new LinkedHashMap<>();
	public static final EntityType<PlayerEntity> PLAYER = vanilla("player", null, EntityClassification.MISC, 0.6F, 1.8F);
	public static final EntityType<ItemEntity> ITEM = vanilla("item", ItemEntity::new, EntityClassification.MISC, 0.25F, 0.25F);
	public static final EntityType<ItemFrameEntity> ITEM_FRAME = vanilla("item_frame", ItemFrameEntity::new, EntityClassification.MISC, 0.5F, 0.5F);
	public static final EntityType<ArrowEntity> ARROW = vanilla("arrow", ArrowEntity::new, EntityClassification.MISC, 0.5F, 0.5F);
	public static final EntityType<ZombieEntity> ZOMBIE = vanilla("zombie", ZombieEntity::new, EntityClassification.MONSTER, 0.6F, 1.95F);
	/** SKELETON */
	public static final EntityType<SkeletonEntity> field_200741_ag = vanilla("skeleton", SkeletonEntity::new, EntityClassification.MONSTER, 0.6F, 1.99F);
	/** CREEPER */
	public static final EntityType<CreeperEntity> field_200797_k = vanilla("creeper", CreeperEntity::new, EntityClassification.MONSTER, 0.6F, 1.7F);
	/** likely ELDER_GUARDIAN: only compared by identity, never created */
	public static final EntityType<?> field_200800_n = vanilla("elder_guardian", null, EntityClassification.MONSTER, 2F, 2F);
	/** likely WITHER: only compared by identity, never created */
	public static final EntityType<?> field_200760_az = vanilla("wither", null, EntityClassification.MONSTER, 0.9F, 3.5F);
	public static final EntityType<CowEntity> COW = vanilla("cow", CowEntity::new, EntityClassification.CREATURE, 0.9F, 1.4F);
	public static final EntityType<PigEntity> PIG = vanilla("pig", PigEntity::new, EntityClassification.CREATURE, 0.9F, 0.9F);
	public static final EntityType<ChickenEntity> CHICKEN = vanilla("chicken", ChickenEntity::new, EntityClassification.CREATURE, 0.4F, 0.7F);
	public static final EntityType<VillagerEntity> VILLAGER = vanilla("villager", VillagerEntity::new, EntityClassification.MISC, 0.6F, 1.95F);
	public static final EntityType<WanderingTraderEntity> WANDERING_TRADER = vanilla("wandering_trader", WanderingTraderEntity::new, EntityClassification.CREATURE, 0.6F, 1.95F);

	private final IFactory<T> factory;
	private final EntityClassification classification;
	final float width, height;
	String id;

	private EntityType(IFactory<T> factory, EntityClassification classification, float width, float height, String id) {
		this.factory = factory; this.classification = classification; this.width = width; this.height = height; this.id = id;
	}
	/**
	 * A null factory makes create return null, as the game also does for the player; in the game
	 * the elder guardian and wither types have factories and do create entities.
	 */
	private static <T extends Entity> EntityType<T> vanilla(String path, IFactory<T> factory, EntityClassification c, float w, float h) {
		EntityType<T> type = new EntityType<>(factory, c, w, h, "minecraft:" + path);
		type.setRegistryName(new ResourceLocation("minecraft", path));
		VANILLA.put(type.id, type);
		return type;
	}
	/** byKey: a vanilla type by id ("zombie" or "minecraft:zombie") */
	public static Optional<EntityType<?>> func_220327_a(String key) { return Optional.ofNullable(VANILLA.get(new ResourceLocation(key).toString())); }
	/** create: a new entity of this type in the world (not yet added to it) */
	public T func_200721_a(World world) { return factory == null ? null : factory.create(this, world); }
	/** getTranslationKey: "entity.ns.path" */
	public String func_210760_d() { return "entity." + id.replace(':', '.'); }
	public String toString() { return id; }

	public static class Builder<T extends Entity> {
		private final IFactory<T> factory;
		private final EntityClassification classification;
		private float width = 0.6F, height = 1.8F;
		private Builder(IFactory<T> factory, EntityClassification classification) { this.factory = factory; this.classification = classification; }
		/** create */
		public static <T extends Entity> EntityType.Builder<T> func_220322_a(EntityType.IFactory<T> factory, EntityClassification classification) { return new Builder<>(factory, classification); }
		/** size */
		public EntityType.Builder<T> func_220321_a(float width, float height) { this.width = width; this.height = height; return this; }
		/**
		 * These three ignore their argument, while Forge's builder keeps the velocity-update flag,
		 * tracking range and update interval in the built type.
		 */
		public EntityType.Builder<T> setShouldReceiveVelocityUpdates(boolean b) { return this; }
		public EntityType.Builder<T> setTrackingRange(int range) { return this; }
		public EntityType.Builder<T> setUpdateInterval(int interval) { return this; }
		/** build: id is "ns:path" */
		public EntityType<T> func_206830_a(String id) { return new EntityType<>(factory, classification, width, height, new ResourceLocation(id).toString()); }
	}
	public interface IFactory<T extends Entity> {
		T create(EntityType<T> type, World world);
	}
}
