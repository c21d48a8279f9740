// Stand-in for the crate block of another mod in the server's mod pack (a placed crate holds a 27-slot crate tile entity), written from the mod's callers.
package crates;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.BlockState;
import net.minecraft.block.ContainerBlock;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.IWorldReader;

public class CrateBlock extends ContainerBlock {
	public CrateBlock(AbstractBlock.Properties properties) { super(properties); }

	public TileEntity createTileEntity(BlockState state, IWorldReader world) { return new CrateTileEntity(); }
}
