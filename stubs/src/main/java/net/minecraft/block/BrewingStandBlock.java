// Stand-in for the game engine's BrewingStandBlock (a brewing stand; instanceof marker), written from the mod's callers.
package net.minecraft.block;

public class BrewingStandBlock extends ContainerBlock {
	public BrewingStandBlock(AbstractBlock.Properties properties) { super(properties); }
}
