// Stand-in for the game engine's TorchBlock (a torch; instanceof marker), written from the mod's callers.
package net.minecraft.block;

public class TorchBlock extends Block {
	public TorchBlock(AbstractBlock.Properties properties) { super(properties); }
}
