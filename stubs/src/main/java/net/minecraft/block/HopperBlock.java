// Stand-in for the game engine's HopperBlock (a hopper; instanceof marker), written from the mod's callers.
package net.minecraft.block;

public class HopperBlock extends ContainerBlock {
	public HopperBlock(AbstractBlock.Properties properties) { super(properties); }
}
