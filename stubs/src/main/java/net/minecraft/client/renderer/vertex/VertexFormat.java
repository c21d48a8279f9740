// Stand-in for the game client's VertexFormat (plain), written from the mod's callers.
package net.minecraft.client.renderer.vertex;

public class VertexFormat {
}
