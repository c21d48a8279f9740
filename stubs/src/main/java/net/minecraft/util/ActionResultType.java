// Stand-in for the game engine's ActionResultType (outcome of a use or interaction), written from the mod's callers.
package net.minecraft.util;

public enum ActionResultType {
	SUCCESS, CONSUME, PASS, FAIL;
}
