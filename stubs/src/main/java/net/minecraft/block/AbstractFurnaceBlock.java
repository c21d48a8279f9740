// Stand-in for the game engine's AbstractFurnaceBlock (a furnace-like block; type only), written from the mod's callers.
package net.minecraft.block;

public abstract class AbstractFurnaceBlock extends ContainerBlock {
	protected AbstractFurnaceBlock(AbstractBlock.Properties properties) { super(properties); }
}
