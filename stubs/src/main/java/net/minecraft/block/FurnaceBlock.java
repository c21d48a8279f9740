// Stand-in for the game engine's FurnaceBlock (a furnace; instanceof marker), written from the mod's callers.
package net.minecraft.block;

public class FurnaceBlock extends AbstractFurnaceBlock {
	public FurnaceBlock(AbstractBlock.Properties properties) { super(properties); }
}
