// Stand-in for the host API type net.minecraft.block.CropsBlock (generated skeleton, written from the mod's callers).
package net.minecraft.block;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class CropsBlock extends BushBlock {
	public void func_176487_g(World a0, BlockPos a1, BlockState a2) {}
	public boolean func_185525_y(BlockState a0) { return false; }
	public CropsBlock() {}
}
