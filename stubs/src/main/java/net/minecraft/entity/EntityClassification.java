// Stand-in for the game engine's EntityClassification (monster, creature, ...), written from the mod's callers.
package net.minecraft.entity;

public enum EntityClassification {
	MONSTER, CREATURE, AMBIENT, WATER_CREATURE, WATER_AMBIENT, MISC;
}
