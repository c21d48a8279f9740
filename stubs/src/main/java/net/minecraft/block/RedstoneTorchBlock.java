// Stand-in for the game engine's RedstoneTorchBlock (a redstone torch; instanceof marker), written from the mod's callers.
package net.minecraft.block;

public class RedstoneTorchBlock extends TorchBlock {
	public RedstoneTorchBlock(AbstractBlock.Properties properties) { super(properties); }
}
