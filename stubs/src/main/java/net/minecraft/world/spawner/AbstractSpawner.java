// Stand-in for the game engine's AbstractSpawner (a mob spawner's logic; type only), written from the mod's callers.
package net.minecraft.world.spawner;

public class AbstractSpawner {
}
