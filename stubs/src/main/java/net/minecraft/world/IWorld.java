// Stand-in for the host API type net.minecraft.world.IWorld (generated skeleton, written from the mod's callers).
package net.minecraft.world;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;

public interface IWorld extends IWorldReader {
	default boolean func_175655_b(BlockPos a0, boolean a1) { return false; }
	default boolean func_180501_a(BlockPos a0, BlockState a1, int a2) { return false; }
	default <T extends Entity> List<T> func_217357_a(Class<? extends T> a0, AxisAlignedBB a1) { return null; }
	default boolean func_217376_c(Entity a0) { return false; }
}
