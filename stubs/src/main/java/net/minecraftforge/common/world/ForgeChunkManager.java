// Stand-in for the host API type net.minecraftforge.common.world.ForgeChunkManager (generated skeleton, written from the mod's callers).
package net.minecraftforge.common.world;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

public class ForgeChunkManager {
	public static boolean forceChunk(ServerWorld a0, String a1, BlockPos a2, int a3, int a4, boolean a5, boolean a6) { return false; }
	public ForgeChunkManager() {}
}
