// Stand-in for the host API type net.minecraftforge.event.ItemAttributeModifierEvent (generated skeleton, written from the mod's callers).
package net.minecraftforge.event;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class ItemAttributeModifierEvent extends Event {
	public boolean addModifier(Attribute a0, AttributeModifier a1) { return false; }
	public ItemStack getItemStack() { return null; }
	public EquipmentSlotType getSlotType() { return null; }
	public Collection<AttributeModifier> removeAttribute(Attribute a0) { return null; }
	public ItemAttributeModifierEvent() {}
}
