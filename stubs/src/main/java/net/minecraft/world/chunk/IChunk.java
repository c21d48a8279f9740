// Stand-in for the game engine's IChunk (a 16x16 column of the world; the mod does not look inside), written from the mod's callers.
package net.minecraft.world.chunk;

public interface IChunk {
}
