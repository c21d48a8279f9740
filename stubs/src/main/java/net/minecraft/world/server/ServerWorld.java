// Stand-in for the game engine's ServerWorld (the overworld: its seed, spawn point, set day time and known structure positions), written from the mod's callers.
package net.minecraft.world.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.World;
import net.minecraft.world.gen.feature.structure.Structure;

public class ServerWorld extends World implements IServerWorld {
	private final long seed;
	private final Map<Structure<?>, List<BlockPos>> structures = new HashMap<>();

	public ServerWorld(MinecraftServer server, long seed) {
		super(server);
		this.seed = seed;
	}

	/** getSeed */
	public long func_72905_C() { return seed; }

	/** getSpawnPoint: above the grass at 0, 0 */
	public BlockPos func_241135_u_() { return new BlockPos(0, 64, 0); }

	/** setDayTime */
	public void func_241114_a_(long time) { dayTime = time; }

	/** Places a structure of that kind at pos, for findNearestStructure (the stand-in generates none). */
	public synchronized void addStructure(Structure<?> structure, BlockPos pos) { structures.computeIfAbsent(structure, s -> new ArrayList<>()).add(pos); }

	/** findNearestStructure: the nearest added one of that kind within radius chunks, else null */
	public synchronized BlockPos func_241117_a_(Structure<?> structure, BlockPos pos, int radius, boolean skipKnownStructures) {
		BlockPos best = null;
		for (BlockPos at : structures.getOrDefault(structure, new ArrayList<>())) {
			if (Math.abs(at.func_177958_n() - pos.func_177958_n()) <= radius * 16 && Math.abs(at.func_177952_p() - pos.func_177952_p()) <= radius * 16
					&& (best == null || at.func_177951_i(pos) < best.func_177951_i(pos))) best = at;
		}
		return best;
	}
}
