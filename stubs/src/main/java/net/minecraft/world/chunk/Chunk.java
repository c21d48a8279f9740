// Stand-in for the game engine's Chunk (blocks live in the world, so it holds nothing), written from the mod's callers.
package net.minecraft.world.chunk;

public class Chunk implements IChunk {
}
