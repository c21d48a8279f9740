// Stand-in for the game client's EntityRendererManager (plain), written from the mod's callers.
package net.minecraft.client.renderer.entity;

public class EntityRendererManager {
}
