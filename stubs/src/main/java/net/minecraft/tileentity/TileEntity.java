// Stand-in for the game engine's TileEntity (extra data of a placed block, with its world and position), written from the mod's callers.
package net.minecraft.tileentity;

import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistryEntry;

public abstract class TileEntity extends ForgeRegistryEntry<TileEntity> {
	private World world;
	private BlockPos pos;

	/** getWorld */
	public World func_145831_w() { return world; }

	/** getPos */
	public BlockPos func_174877_v() { return pos; }

	/** getBlockState: the state of its block in the world */
	public BlockState func_195044_w() { return world.func_180495_p(pos); }

	/** setWorldAndPos: called by the world when the block is placed */
	public void func_226984_a_(World world, BlockPos pos) {
		this.world = world;
		this.pos = pos;
	}
}
