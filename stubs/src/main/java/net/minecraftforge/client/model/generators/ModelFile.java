// Stand-in for Forge's ModelFile (a model, known by its id), written from the mod's callers.
package net.minecraftforge.client.model.generators;

import net.minecraft.util.ResourceLocation;

public abstract class ModelFile {
	private final ResourceLocation location;

	protected ModelFile(ResourceLocation location) { this.location = location; }

	/** e.g. worldzciv:item/ruby */
	public ResourceLocation getLocation() { return location; }

	/** A model that is not generated here (e.g. minecraft:item/generated). */
	public static class ExistingModelFile extends ModelFile {
		public ExistingModelFile(ResourceLocation location) { super(location); }
	}
}
