// Stand-in for the game engine's ItemEntity (an item stack lying in the world), written from the mod's callers.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;

public class ItemEntity extends Entity {
	private ItemStack item = ItemStack.field_190927_a;
	public ItemEntity(EntityType<? extends ItemEntity> type, World world) { super(type, world); }
	public ItemEntity(World world, double x, double y, double z, ItemStack stack) {
		this(EntityType.ITEM, world);
		func_70107_b(x, y, z);
		item = stack;
	}
	/** getItem */
	public ItemStack func_92059_d() { return item; }
	/** getName: the item's translation key, e.g. "item.minecraft.oak_sapling" (unless a custom name is set) */
	public ITextComponent func_200200_C_() { return func_145818_k_() ? super.func_200200_C_() : new TranslationTextComponent(item.func_77977_a()); }
}
