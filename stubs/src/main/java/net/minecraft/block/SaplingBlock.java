// Stand-in for the game engine's SaplingBlock (a sapling; instanceof marker), written from the mod's callers.
package net.minecraft.block;

public class SaplingBlock extends BushBlock {
	public SaplingBlock(AbstractBlock.Properties properties) { super(properties); }
}
