// Stand-in for the game engine's BlockPos (an immutable block position), written from the mod's callers.
package net.minecraft.util.math;

import net.minecraft.util.Direction;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.math.vector.Vector3i;

public class BlockPos extends Vector3i {
	public BlockPos(double x, double y, double z) { super((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
	public BlockPos(int x, int y, int z) { super(x, y, z); }
	public BlockPos(Vector3d v) { this(v.field_72450_a, v.field_72448_b, v.field_72449_c); }
	public BlockPos(Vector3i v) { this(v.func_177958_n(), v.func_177956_o(), v.func_177952_p()); }
	/** add(double...) */
	public BlockPos func_177963_a(double dx, double dy, double dz) { return new BlockPos(x + dx, y + dy, z + dz); }
	/** offset(Direction) */
	public BlockPos func_177972_a(Direction d) { return func_177982_a(d.func_82601_c(), d.func_96559_d(), d.func_82599_e()); }
	/** down() */
	public BlockPos func_177977_b() { return func_177982_a(0, -1, 0); }
	/** up(n) */
	public BlockPos func_177981_b(int n) { return func_177982_a(0, n, 0); }
	/** add(int...) */
	public BlockPos func_177982_a(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
	/** up() */
	public BlockPos func_177984_a() { return func_177982_a(0, 1, 0); }
}
