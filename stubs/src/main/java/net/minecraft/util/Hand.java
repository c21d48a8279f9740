// Stand-in for the game engine's Hand (main or off hand), written from the mod's callers.
package net.minecraft.util;

public enum Hand {
	MAIN_HAND, OFF_HAND;
}
