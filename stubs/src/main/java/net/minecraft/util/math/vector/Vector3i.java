// Stand-in for the game engine's Vector3i (integer x, y, z), written from the mod's callers.
package net.minecraft.util.math.vector;

public class Vector3i implements Comparable<Vector3i> {
	/**
	 * These are final here; in the game they are private and set through protected setters, as
	 * BlockPos.Mutable does.
	 */
	protected final int x, y, z;
	public Vector3i(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
	/** distanceSq */
	public double func_177951_i(Vector3i o) { double dx = x - o.x, dy = y - o.y, dz = z - o.z; return dx * dx + dy * dy + dz * dz; }
	public int func_177952_p() { return z; }
	public int func_177956_o() { return y; }
	public int func_177958_n() { return x; }
	/** manhattanDistance */
	public int func_218139_n(Vector3i o) { return Math.abs(x - o.x) + Math.abs(y - o.y) + Math.abs(z - o.z); }
	public boolean equals(Object o) { return o instanceof Vector3i && ((Vector3i) o).x == x && ((Vector3i) o).y == y && ((Vector3i) o).z == z; }
	public int hashCode() { return (y + z * 31) * 31 + x; }
	public int compareTo(Vector3i o) { return y != o.y ? y - o.y : z != o.z ? z - o.z : x - o.x; }
	public String toString() { return getClass().getSimpleName() + "{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
