// Stand-in for the game engine's BlockItem (the item of a block: named and tagged like it), written from the mod's callers.
package net.minecraft.item;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.block.Block;
import net.minecraft.util.ResourceLocation;

public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block, Item.Properties properties) {
		super(properties);
		this.block = block;
		field_179220_a.putIfAbsent(block, this);
	}

	/** getBlock */
	public Block func_179223_d() { return block; }

	/** getTranslationKey: the block's, "block.<namespace>.<path>" */
	public String func_77658_a() { return block.func_149739_a(); }

	/** Its own item tags plus its block's tags. */
	public Set<ResourceLocation> getTags() {
		Set<ResourceLocation> tags = new HashSet<>(super.getTags());
		tags.addAll(block.getTags());
		return tags;
	}
}
