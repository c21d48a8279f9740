// Stand-in for the game engine's FenceGateBlock (a fence gate; instanceof marker), written from the mod's callers.
package net.minecraft.block;

public class FenceGateBlock extends HorizontalBlock {
	public FenceGateBlock(AbstractBlock.Properties properties) { super(properties); }
}
