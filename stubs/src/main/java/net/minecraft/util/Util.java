// Stand-in for the game engine's Util (the nil UUID), written from the mod's callers.
package net.minecraft.util;

import java.util.UUID;

public class Util {
	/** DUMMY_UUID */
	public static final UUID field_240973_b_ = new UUID(0, 0);
}
