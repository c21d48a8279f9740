// Stand-in for Forge's ForgeChunkManager (keeps chunks loaded; every chunk is loaded here), written from the mod's callers.
package net.minecraftforge.common.world;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

public class ForgeChunkManager {
	/** Always succeeds: the stand-in world never unloads a chunk. */
	public static boolean forceChunk(ServerWorld world, String modId, BlockPos owner, int chunkX, int chunkZ, boolean add, boolean ticking) { return true; }
}
