// Stand-in for the game engine's TrappedChestBlock (a trapped chest; instanceof marker), written from the mod's callers.
package net.minecraft.block;

public class TrappedChestBlock extends ChestBlock {
	public TrappedChestBlock(AbstractBlock.Properties properties) { super(properties); }
}
