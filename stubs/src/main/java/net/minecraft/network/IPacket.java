// Stand-in for the game engine's IPacket (a packet sent to a client), written from the mod's callers.
package net.minecraft.network;

public interface IPacket<T> {
}
