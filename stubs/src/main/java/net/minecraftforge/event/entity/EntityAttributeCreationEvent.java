// Stand-in for the host API type net.minecraftforge.event.entity.EntityAttributeCreationEvent (generated skeleton, written from the mod's callers).
package net.minecraftforge.event.entity;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeCreationEvent extends Event {
	public void put(EntityType<? extends LivingEntity> a0, AttributeModifierMap a1) {}
	public EntityAttributeCreationEvent() {}
}
