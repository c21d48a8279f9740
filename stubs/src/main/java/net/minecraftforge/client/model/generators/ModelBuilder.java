// Stand-in for Forge's ModelBuilder (a generated model: parent and textures), written from the mod's callers.
package net.minecraftforge.client.model.generators;

import com.google.gson.JsonObject;
import net.minecraft.util.ResourceLocation;

public class ModelBuilder<T extends ModelBuilder<T>> extends ModelFile {
	private ResourceLocation parent;
	private final JsonObject textures = new JsonObject();

	public ModelBuilder(ResourceLocation location) { super(location); }

	@SuppressWarnings("unchecked")
	private T self() { return (T) this; }

	public T parent(ModelFile parent) {
		this.parent = parent.getLocation();
		return self();
	}

	public T texture(String key, ResourceLocation texture) {
		textures.addProperty(key, texture.toString());
		return self();
	}

	/** {"parent": ..., "textures": {...}} as far as set. */
	public JsonObject toJson() {
		JsonObject json = new JsonObject();
		if (parent != null) json.addProperty("parent", parent.toString());
		if (textures.size() > 0) json.add("textures", textures);
		return json;
	}
}
