// Stand-in for the game client's DefaultVertexFormats (plain), written from the mod's callers.
package net.minecraft.client.renderer.vertex;

public class DefaultVertexFormats {
	/** POSITION */
	public static final VertexFormat field_181705_e = new VertexFormat();
}
