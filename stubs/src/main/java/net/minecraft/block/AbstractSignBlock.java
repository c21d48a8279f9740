// Stand-in for the game engine's AbstractSignBlock (a sign: placing it creates a sign tile entity), written from the mod's callers.
package net.minecraft.block;

import net.minecraft.tileentity.SignTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.IWorldReader;

public abstract class AbstractSignBlock extends Block {
	protected AbstractSignBlock(AbstractBlock.Properties properties) { super(properties); }

	public TileEntity createTileEntity(BlockState state, IWorldReader world) { return new SignTileEntity(); }
}
