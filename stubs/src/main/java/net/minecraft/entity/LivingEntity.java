// Stand-in for the game engine's LivingEntity (health, attributes, potion effects, held and worn items), written from the mod's callers.
package net.minecraft.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;

public abstract class LivingEntity extends Entity {
	private final Map<Attribute, ModifiableAttributeInstance> attributes = new HashMap<>();
	private final Map<Effect, EffectInstance> effects = new LinkedHashMap<>();
	private final Map<EquipmentSlotType, ItemStack> equipment = new EnumMap<>(EquipmentSlotType.class);
	private float health;

	protected LivingEntity(EntityType<? extends LivingEntity> type, World world) { super(type, world); health = func_110138_aP(); }

	/** getAttribute: base value from the type's registered attributes, else the attribute's default */
	public ModifiableAttributeInstance func_110148_a(Attribute attribute) {
		// An attribute not registered for the entity type gives a new instance at the attribute's
		// own default in this stub, unlike Minecraft, where getAttribute returns null for an
		// attribute the type does not have.
		return attributes.computeIfAbsent(attribute, a -> new ModifiableAttributeInstance(a, AttributeModifierMap.baseValue(func_200600_R(), a)));
	}
	/** getMaxHealth */
	public float func_110138_aP() { return (float) func_110148_a(Attributes.field_233818_a_).func_111126_e(); }
	/** getHealth */
	public float func_110143_aJ() { return health; }
	/** setHealth: kept within 0 and the max health */
	public void func_70606_j(float h) { health = Math.max(0, Math.min(h, func_110138_aP())); }
	/** heal */
	public void func_70691_i(float amount) { if (health > 0) func_70606_j(health + amount); }
	public boolean func_70089_S() { return super.func_70089_S() && health > 0; }

	/** getItemStackFromSlot */
	public ItemStack func_184582_a(EquipmentSlotType slot) { return equipment.getOrDefault(slot, ItemStack.field_190927_a); }
	/** setItemStackToSlot */
	public void func_184201_a(EquipmentSlotType slot, ItemStack stack) { equipment.put(slot, stack); }
	/** getHeldItem */
	public ItemStack func_184586_b(Hand hand) { return func_184582_a(hand == Hand.MAIN_HAND ? EquipmentSlotType.MAINHAND : EquipmentSlotType.OFFHAND); }
	/** setHeldItem */
	public void func_184611_a(Hand hand, ItemStack stack) { func_184201_a(hand == Hand.MAIN_HAND ? EquipmentSlotType.MAINHAND : EquipmentSlotType.OFFHAND, stack); }
	/** getHeldItemMainhand */
	public ItemStack func_184614_ca() { return func_184586_b(Hand.MAIN_HAND); }
	/** getHeldItemOffhand */
	public ItemStack func_184592_cb() { return func_184586_b(Hand.OFF_HAND); }

	/** addPotionEffect: replaces an effect of the same kind */
	public boolean func_195064_c(EffectInstance effect) { effects.put(effect.func_188419_a(), effect); return true; }
	/** isPotionActive */
	public boolean func_70644_a(Effect effect) { return effects.containsKey(effect); }
	/** getActivePotionEffects */
	public Collection<EffectInstance> func_70651_bq() { return effects.values(); }

	/** getHurtSound */
	protected SoundEvent func_184601_bQ(DamageSource source) { return null; }
	/** getDeathSound */
	protected SoundEvent func_184615_bR() { return null; }
}
