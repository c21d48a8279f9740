// Stand-in for Forge's EntityAttributeCreationEvent (default attributes of new entity types; host API), written from the mod's callers.
package net.minecraftforge.event.entity;

import java.util.Map;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeCreationEvent extends Event {
	private final Map<EntityType<? extends LivingEntity>, AttributeModifierMap> map;

	/** {@link #put} fills {@code map}. */
	public EntityAttributeCreationEvent(Map<EntityType<? extends LivingEntity>, AttributeModifierMap> map) { this.map = map; }

	public void put(EntityType<? extends LivingEntity> type, AttributeModifierMap attributes) { map.put(type, attributes); }
}
