// Stand-in for the game engine's Vector3d (a point or direction in doubles), written from the mod's callers.
package net.minecraft.util.math.vector;

public class Vector3d {
	/** x, y, z */
	public final double field_72450_a, field_72448_b, field_72449_c;

	public Vector3d(double x, double y, double z) {
		field_72450_a = x;
		field_72448_b = y;
		field_72449_c = z;
	}

	public String toString() { return "(" + field_72450_a + ", " + field_72448_b + ", " + field_72449_c + ")"; }
}
