package AlteLor.Entities.models;

import AlteLor.Entities.EntityCWGhost;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.model.ModelRenderer;

/**
 * The ghost's model: the renderer draws it with the texture named by RenderCWGhost.
 */
public class CWGhost extends EntityModel<EntityCWGhost> {
	private final ModelRenderer body;

	public CWGhost() {
		// One body box, as tall as the ghost's 2.5 blocks (40 pixels), standing on y = 24.
		body = new ModelRenderer(this);
		body.func_228300_a_(-8.0F, -16.0F, -8.0F, 16.0F, 40.0F, 16.0F);
	}

	// The ghost has no moving parts.
	@Override
	public void func_225597_a_(EntityCWGhost entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	@Override
	public void func_225598_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		body.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
