// Stand-in for the game engine's Enchantment: its id, the items it applies to and the group of enchantments it excludes, written from the mod's callers.
package net.minecraft.enchantment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Enchantment extends ForgeRegistryEntry<Enchantment> {
	static final Map<String, Enchantment> BY_ID = new HashMap<>();
	final String id;
	private final String group;
	private final Predicate<ItemStack> appliesTo;
	Enchantment(String path, String group, Predicate<ItemStack> appliesTo) {
		this.id = "minecraft:" + path;
		this.group = group;
		this.appliesTo = appliesTo;
		BY_ID.put(id, this);
		setRegistryName(new ResourceLocation(id));
	}
	/** canApply */
	public boolean func_92089_a(ItemStack stack) { return appliesTo.test(stack); }
	/** isCompatibleWith: another enchantment outside this one's group */
	public boolean func_191560_c(Enchantment other) { return other != this && (group == null || !group.equals(other.group)); }
	public String toString() { return "Enchantment{" + id + "}"; }
}
