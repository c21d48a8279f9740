// Stand-in for the game engine's IServerWorld (a world on the server side), written from the mod's callers.
package net.minecraft.world;

public interface IServerWorld extends IWorld {
}
