// Stand-in for the game client's BufferBuilder (takes vertices and keeps none), written from the mod's callers.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.IVertexBuilder;
import net.minecraft.client.renderer.vertex.VertexFormat;

public class BufferBuilder implements IVertexBuilder {
	/** begin */
	public void func_181668_a(int mode, VertexFormat format) {}
	/** pos */
	public IVertexBuilder func_225582_a_(double x, double y, double z) { return this; }
}
