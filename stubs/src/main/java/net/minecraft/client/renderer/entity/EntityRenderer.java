// Stand-in for the game client's EntityRenderer (plain), written from the mod's callers.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public abstract class EntityRenderer<T extends Entity> {
	/** getEntityTexture */
	public abstract ResourceLocation func_110775_a(T entity);
}
