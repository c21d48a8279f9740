// Stand-in for the game engine's Item (registry identity, translation key, stack size, durability, tags), written from the mod's callers.
package net.minecraft.item;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import net.minecraft.block.Block;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Item extends ForgeRegistryEntry<Item> implements IItemProvider {
	/** BLOCK_TO_ITEM: the item of each block (filled by BlockItem) */
	public static final Map<Block, Item> field_179220_a = new HashMap<>();
	/** random */
	protected static final Random field_77697_d = new Random();
	private final int maxStackSize, maxDamage;
	private final Set<ResourceLocation> tags = new HashSet<>();

	public Item(Item.Properties properties) {
		maxStackSize = properties.maxStackSize;
		maxDamage = properties.maxDamage;
	}

	/** getItemFromBlock */
	public static Item func_150898_a(Block block) { return block.func_199767_j(); }

	/** asItem */
	public Item func_199767_j() { return this; }

	/** getTranslationKey: "item.<namespace>.<path>" (block items: the block's key) */
	public String func_77658_a() { return func_200256_a(); }

	/** getDefaultTranslationKey: "item.<namespace>.<path>" */
	protected String func_200256_a() {
		ResourceLocation name = getRegistryName();
		return name == null ? "item.unregistered" : "item." + name.func_110624_b() + "." + name.func_110623_a().replace('/', '.');
	}

	/** getItemStackLimit */
	public int func_77639_j() { return maxStackSize; }

	/** getMaxDamage: 0 when it does not wear out */
	public int func_77612_l() { return maxDamage; }

	/** onItemUse: right-click on a block with this item */
	public ActionResultType func_195939_a(ItemUseContext context) { return ActionResultType.PASS; }

	/** Forge: the damage of the stack */
	public int getDamage(ItemStack stack) { return stack.func_77952_i(); }

	/** Forge */
	public void setDamage(ItemStack stack, int damage) { stack.func_196085_b(damage); }

	/** Forge: the ids of the item tags this item is in (minecraft:logs, ...) */
	public Set<ResourceLocation> getTags() { return tags; }

	/** The registry path, e.g. "oak_slab". */
	public String toString() { return getRegistryName() == null ? "air" : getRegistryName().func_110623_a(); }

	public static class Properties {
		private int maxStackSize = 64, maxDamage;

		/** maxStackSize */
		public Item.Properties func_200917_a(int size) {
			maxStackSize = size;
			return this;
		}

		/** maxDamage (a damageable item stacks to 1) */
		public Item.Properties func_200918_c(int damage) {
			maxDamage = damage;
			maxStackSize = 1;
			return this;
		}

		/** group */
		public Item.Properties func_200916_a(ItemGroup group) { return this; }

		/** food */
		public Item.Properties func_221540_a(Food food) { return this; }
	}
}
