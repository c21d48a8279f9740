// Stand-in for the game engine's BlockRayTraceResult (a look ray that hit a block, or missed), written from the mod's callers.
package net.minecraft.util.math;

import net.minecraft.util.Direction;
import net.minecraft.util.math.vector.Vector3d;

public class BlockRayTraceResult extends RayTraceResult {
	private final BlockPos pos;
	private final boolean miss;

	public BlockRayTraceResult(Vector3d hitVec, Direction face, BlockPos pos, boolean inside) { this(false, hitVec, face, pos); }

	private BlockRayTraceResult(boolean miss, Vector3d hitVec, Direction face, BlockPos pos) {
		super(hitVec);
		this.miss = miss;
		this.pos = pos;
	}

	/** createMiss */
	public static BlockRayTraceResult func_216352_a(Vector3d hitVec, Direction face, BlockPos pos) { return new BlockRayTraceResult(true, hitVec, face, pos); }

	/** getPos */
	public BlockPos func_216350_a() { return pos; }

	public RayTraceResult.Type func_216346_c() { return miss ? RayTraceResult.Type.MISS : RayTraceResult.Type.BLOCK; }
}
