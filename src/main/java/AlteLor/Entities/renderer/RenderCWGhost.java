package AlteLor.Entities.renderer;

import AlteLor.Entities.EntityCWGhost;
import AlteLor.Entities.models.CWGhost;
import AlteLor.main;

import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.util.ResourceLocation;

/**
 * Renders the ghost entity with its model and the texture from {@link main#getModelTexture(String)}
 */
public class RenderCWGhost extends MobRenderer<EntityCWGhost, CWGhost> {
    /**
     * Sets our Mobs model and its shadow
     * @param shadowSize The size of shadow our mob will have
     */
    public RenderCWGhost(EntityRendererManager manager, CWGhost modelbase, float shadowSize) {
        // The shadow size is passed straight through, so each registration decides how large the
        // ghost's shadow is.
        super(manager, modelbase, shadowSize);
    }
    
	/**
	 * The texture location is resolved once, when the class loads, and every ghost shares it.
	 */
	private static final ResourceLocation textureLoc = main.getModelTexture("cwghost.png");
    /**
     * Where the entity's texture is stored
     */
	@Override
	public ResourceLocation func_110775_a(EntityCWGhost entity) {
		return textureLoc;
	}
}
