// Stand-in for the game engine's AttributeModifierMap (the base attribute values of an entity type), written from the mod's callers.
package net.minecraft.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;

public class AttributeModifierMap {
	/** Attributes of entity types, filled by the harness through EntityAttributeCreationEvent. */
	public static final Map<EntityType<? extends LivingEntity>, AttributeModifierMap> BY_TYPE = new HashMap<>();
	private final Map<Attribute, Double> values;
	private AttributeModifierMap(Map<Attribute, Double> values) { this.values = values; }
	/** The base value of the attribute for that entity type: registered, else the attribute's default. */
	public static double baseValue(EntityType<?> type, Attribute attribute) {
		AttributeModifierMap map = BY_TYPE.get(type);
		return map != null && map.values.containsKey(attribute) ? map.values.get(attribute) : attribute.defaultValue;
	}
	/** createMutableAttribute (a builder) */
	public static MutableAttribute func_233803_a_() { return new MutableAttribute(); }
	public static class MutableAttribute {
		private final Map<Attribute, Double> values = new HashMap<>();
		/** createMutableAttribute(attribute): at its default value */
		public MutableAttribute func_233814_a_(Attribute a) { values.put(a, a.defaultValue); return this; }
		/** createMutableAttribute(attribute, value) */
		public MutableAttribute func_233815_a_(Attribute a, double value) { values.put(a, value); return this; }
		/** create */
		public AttributeModifierMap func_233813_a_() { return new AttributeModifierMap(new HashMap<>(values)); }
	}
}
