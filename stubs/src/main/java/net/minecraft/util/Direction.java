// Stand-in for the game engine's Direction enum, written from the mod's callers.
package net.minecraft.util;

public enum Direction implements IStringSerializable {
	DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);
	private final int dx, dy, dz;
	Direction(int dx, int dy, int dz) { this.dx = dx; this.dy = dy; this.dz = dz; }
	/** getOpposite */
	public Direction func_176734_d() { return values()[ordinal() ^ 1]; }
	/** getZOffset */
	public int func_82599_e() { return dz; }
	/** getXOffset */
	public int func_82601_c() { return dx; }
	/** getYOffset */
	public int func_96559_d() { return dy; }
	/** rotateY: the next horizontal direction clockwise seen from above (north, east, south, west) */
	public Direction func_176746_e() { return turn(1); }
	/** rotateYCCW: the next horizontal direction counter-clockwise */
	public Direction func_176735_f() { return turn(3); }
	private Direction turn(int quarters) {
		Direction[] ring = { NORTH, EAST, SOUTH, WEST };
		for (int i = 0; i < 4; i++) if (ring[i] == this) return ring[(i + quarters) % 4];
		throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
	}
}
