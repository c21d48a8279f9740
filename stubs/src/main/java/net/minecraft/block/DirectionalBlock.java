// Stand-in for the game engine's DirectionalBlock (a block facing one of six directions; type only), written from the mod's callers.
package net.minecraft.block;

public abstract class DirectionalBlock extends Block {
	protected DirectionalBlock(AbstractBlock.Properties properties) { super(properties); }
}
