// Stand-in for the game engine's ChunkPos (the 16x16 column a block is in), written from the mod's callers.
package net.minecraft.util.math;

public class ChunkPos {
	/** x, z (chunk coordinates) */
	public final int field_77276_a, field_77275_b;

	public ChunkPos(int x, int z) {
		field_77276_a = x;
		field_77275_b = z;
	}

	public ChunkPos(BlockPos pos) { this(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4); }

	public boolean equals(Object o) { return o instanceof ChunkPos && ((ChunkPos) o).field_77276_a == field_77276_a && ((ChunkPos) o).field_77275_b == field_77275_b; }

	public int hashCode() { return 31 * field_77276_a + field_77275_b; }

	public String toString() { return "[" + field_77276_a + ", " + field_77275_b + "]"; }
}
