// Stand-in for Forge's ItemAttributeModifierEvent (attribute modifiers of an item in a slot; host API), written from the mod's callers.
package net.minecraftforge.event;

import com.google.common.collect.Multimap;
import java.util.Collection;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class ItemAttributeModifierEvent extends Event {
	private final ItemStack stack;
	private final EquipmentSlotType slot;
	private final Multimap<Attribute, AttributeModifier> modifiers;

	/** The handlers change {@code modifiers} in place. */
	public ItemAttributeModifierEvent(ItemStack stack, EquipmentSlotType slot, Multimap<Attribute, AttributeModifier> modifiers) {
		this.stack = stack;
		this.slot = slot;
		this.modifiers = modifiers;
	}

	public Multimap<Attribute, AttributeModifier> getModifiers() { return modifiers; }
	public boolean addModifier(Attribute attribute, AttributeModifier modifier) { return modifiers.put(attribute, modifier); }
	public Collection<AttributeModifier> removeAttribute(Attribute attribute) { return modifiers.removeAll(attribute); }
	public ItemStack getItemStack() { return stack; }
	public EquipmentSlotType getSlotType() { return slot; }
}
