// Stand-in for the game engine's INBT (a value in an NBT tree), written from the mod's callers.
package net.minecraft.nbt;

public interface INBT {
	/** getId: 3 int, 8 string, 9 list, 10 compound */
	byte func_74732_a();
	/** copy */
	INBT func_74737_b();
}
