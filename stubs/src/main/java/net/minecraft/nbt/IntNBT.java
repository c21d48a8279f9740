// Stand-in for the game engine's IntNBT (an int value in an NBT tree), written from the mod's callers.
package net.minecraft.nbt;

public class IntNBT implements INBT {
	private final int value;
	private IntNBT(int value) { this.value = value; }
	/** valueOf */
	public static IntNBT func_229692_a_(int i) { return new IntNBT(i); }
	/** getInt */
	public int func_150287_d() { return value; }
	public byte func_74732_a() { return 3; }
	public INBT func_74737_b() { return this; }
	public String toString() { return Integer.toString(value); }
	public boolean equals(Object o) { return o instanceof IntNBT && ((IntNBT) o).value == value; }
	public int hashCode() { return value; }
}
