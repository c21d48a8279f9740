// Stand-in for the game engine's StringNBT (a string value in an NBT tree), written from the mod's callers.
package net.minecraft.nbt;

public class StringNBT implements INBT {
	private final String value;
	private StringNBT(String value) { this.value = value; }
	/** valueOf */
	public static StringNBT func_229705_a_(String s) { return new StringNBT(s); }
	public byte func_74732_a() { return 8; }
	public INBT func_74737_b() { return this; }
	public String toString() { return value; }
	public boolean equals(Object o) { return o instanceof StringNBT && ((StringNBT) o).value.equals(value); }
	public int hashCode() { return value.hashCode(); }
}
