// Stand-in for the game engine's AbstractChestBlock (a chest-like block (base of ChestBlock)), written from the mod's callers.
package net.minecraft.block;

public abstract class AbstractChestBlock<E extends net.minecraft.tileentity.TileEntity> extends ContainerBlock {
	protected AbstractChestBlock(AbstractBlock.Properties properties) { super(properties); }
}
