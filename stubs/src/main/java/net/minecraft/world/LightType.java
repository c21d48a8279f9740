// Stand-in for the game engine's LightType (sky or block light), written from the mod's callers.
package net.minecraft.world;

public enum LightType {
	SKY, BLOCK;
}
