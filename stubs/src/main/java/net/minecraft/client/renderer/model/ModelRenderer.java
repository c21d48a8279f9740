// Stand-in for the game client's ModelRenderer (plain: a model part; drawing is the client renderer's), written from the mod's callers.
package net.minecraft.client.renderer.model;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

public class ModelRenderer {
	public ModelRenderer(Model model) {}
	/** addBox: a box at (x, y, z) of the given size, in model pixels */
	public ModelRenderer func_228300_a_(float x, float y, float z, float width, float height, float depth) { return this; }
	/** render */
	public void func_228309_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {}
}
