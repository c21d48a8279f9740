// Stand-in for the game engine's HorizontalBlock (a block facing one of four directions; type only), written from the mod's callers.
package net.minecraft.block;

public abstract class HorizontalBlock extends Block {
	protected HorizontalBlock(AbstractBlock.Properties properties) { super(properties); }
}
