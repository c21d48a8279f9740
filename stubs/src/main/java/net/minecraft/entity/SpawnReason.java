// Stand-in for the game engine's SpawnReason, written from the mod's callers.
package net.minecraft.entity;

public enum SpawnReason {
	NATURAL, SPAWNER, SPAWN_EGG, COMMAND, EVENT;
}
