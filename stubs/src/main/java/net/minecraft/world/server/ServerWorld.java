// Stand-in for the host API type net.minecraft.world.server.ServerWorld (generated skeleton, written from the mod's callers).
package net.minecraft.world.server;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.World;
import net.minecraft.world.gen.feature.structure.Structure;

public class ServerWorld extends World implements IServerWorld {
	public BlockPos func_241117_a_(Structure<?> a0, BlockPos a1, int a2, boolean a3) { return null; }
	public BlockPos func_241135_u_() { return null; }
	public long func_72905_C() { return 0; }
	public ServerWorld() {}
}
