// Stand-in for the game engine's IStringSerializable (enum values with a lowercase name), written from the mod's callers.
package net.minecraft.util;

import java.util.Locale;

public interface IStringSerializable {
	/** getString: the lowercase name of an enum value */
	default String func_176610_l() { return toString().toLowerCase(Locale.ROOT); }
}
