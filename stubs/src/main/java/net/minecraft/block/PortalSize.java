// Stand-in for the game engine's PortalSize (a nether portal frame; opaque here), written from the mod's callers.
package net.minecraft.block;

public class PortalSize {
}
