// Stand-in for the game engine's FallingBlock (a block that falls; type only), written from the mod's callers.
package net.minecraft.block;

public class FallingBlock extends Block {
	public FallingBlock(AbstractBlock.Properties properties) { super(properties); }
}
