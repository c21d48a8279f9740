// Stand-in for WorldEdit's BlockVector3 (an integer x, y, z), written from the mod's callers.
package com.sk89q.worldedit.math;

public final class BlockVector3 {
	private final int x, y, z;

	private BlockVector3(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** Rounds each coordinate down to its block. */
	public static BlockVector3 at(double x, double y, double z) { return at((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
	public static BlockVector3 at(int x, int y, int z) { return new BlockVector3(x, y, z); }

	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public BlockVector3 add(BlockVector3 o) { return at(x + o.x, y + o.y, z + o.z); }
	public BlockVector3 subtract(BlockVector3 o) { return at(x - o.x, y - o.y, z - o.z); }
	public boolean equals(Object o) { return o instanceof BlockVector3 && ((BlockVector3) o).x == x && ((BlockVector3) o).y == y && ((BlockVector3) o).z == z; }
	public int hashCode() { return (x * 31 + y) * 31 + z; }
	public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
