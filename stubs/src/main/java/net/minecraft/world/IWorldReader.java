// Stand-in for the host API type net.minecraft.world.IWorldReader (generated skeleton, written from the mod's callers).
package net.minecraft.world;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.block.BlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.IChunk;

public interface IWorldReader {
	default TileEntity func_175625_s(BlockPos a0) { return null; }
	default BlockState func_180495_p(BlockPos a0) { return null; }
	default boolean func_201670_d() { return false; }
	default IChunk func_217349_x(BlockPos a0) { return null; }
	default int func_226658_a_(LightType a0, BlockPos a1) { return 0; }
	default Biome func_226691_t_(BlockPos a0) { return null; }
}
