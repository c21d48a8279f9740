package AlteLor.Entities.models;

import AlteLor.Entities.EntityCWGhost;
import net.minecraft.client.renderer.entity.model.EntityModel;

/**
 * The ghost's model: the renderer draws it with the texture named by RenderCWGhost.
 */
public class CWGhost extends EntityModel<EntityCWGhost> {
	public CWGhost() {
	}
}
