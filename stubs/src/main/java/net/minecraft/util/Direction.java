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
}
