// Stand-in for the game engine's ChatType (where a chat line is shown), written from the mod's callers.
package net.minecraft.util.text;

public enum ChatType {
	CHAT, SYSTEM, GAME_INFO;
}
