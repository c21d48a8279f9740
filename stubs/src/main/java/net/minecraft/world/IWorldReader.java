// Stand-in for the game engine's IWorldReader (reading blocks, tile entities, light, biomes of a world), written from the mod's callers.
package net.minecraft.world;

import net.minecraft.block.BlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.IChunk;
import net.minecraft.world.gen.Heightmap;

public interface IWorldReader {
	/** getTileEntity */
	TileEntity func_175625_s(BlockPos pos);

	/** getBlockState */
	BlockState func_180495_p(BlockPos pos);

	/** isRemote */
	boolean func_201670_d();

	/** getChunk */
	IChunk func_217349_x(BlockPos pos);

	/** getLightFor */
	int func_226658_a_(LightType type, BlockPos pos);

	/** getBiome */
	Biome func_226691_t_(BlockPos pos);

	/** getHeight: the y above the top block of the column of that kind */
	int func_201676_a(Heightmap.Type type, int x, int z);
}
