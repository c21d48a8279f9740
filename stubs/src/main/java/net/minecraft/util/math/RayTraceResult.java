// Stand-in for the game engine's RayTraceResult (what a look ray hit, and where), written from the mod's callers.
package net.minecraft.util.math;

import net.minecraft.util.math.vector.Vector3d;

public abstract class RayTraceResult {
	private final Vector3d hitVec;

	protected RayTraceResult(Vector3d hitVec) { this.hitVec = hitVec; }

	/** getType */
	public abstract RayTraceResult.Type func_216346_c();

	/** getHitVec */
	public Vector3d func_216347_e() { return hitVec; }

	public enum Type {
		MISS, BLOCK, ENTITY;
	}
}
