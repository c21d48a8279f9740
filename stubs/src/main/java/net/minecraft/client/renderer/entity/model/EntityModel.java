// Stand-in for the game client's EntityModel (plain), written from the mod's callers.
package net.minecraft.client.renderer.entity.model;

import net.minecraft.entity.Entity;

public abstract class EntityModel<T extends Entity> {
}
