// Stand-in for Forge's ModelProvider (writes assets/<ns>/models/<folder>/<name>.json for each model built), written from the mod's callers.
package net.minecraftforge.client.model.generators;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.IDataProvider;
import net.minecraft.util.ResourceLocation;

public abstract class ModelProvider<T extends ModelBuilder<T>> implements IDataProvider {
	private final DataGenerator generator;
	private final String modid, folder;
	private final Function<ResourceLocation, T> factory;
	private final Map<ResourceLocation, T> models = new LinkedHashMap<>();

	protected ModelProvider(DataGenerator generator, String modid, String folder, Function<ResourceLocation, T> factory) {
		this.generator = generator;
		this.modid = modid;
		this.folder = folder;
		this.factory = factory;
	}

	protected abstract void registerModels();

	/** The model <modid>:<folder>/<path> (a path with a namespace keeps it), made on first use. */
	public T getBuilder(String path) {
		ResourceLocation id = path.contains(":") ? new ResourceLocation(path) : new ResourceLocation(modid, folder + "/" + path);
		return models.computeIfAbsent(id, factory);
	}

	public ModelFile.ExistingModelFile getExistingFile(ResourceLocation location) { return new ModelFile.ExistingModelFile(location); }

	/** {@code parent} without a namespace is a minecraft model. */
	public T withExistingParent(String name, String parent) { return withExistingParent(name, new ResourceLocation(parent)); }

	public T withExistingParent(String name, ResourceLocation parent) { return getBuilder(name).parent(getExistingFile(parent)); }

	public void run() throws IOException {
		registerModels();
		for (T model : models.values()) {
			ResourceLocation id = model.getLocation();
			generator.save("assets/" + id.func_110624_b() + "/models/" + id.func_110623_a() + ".json", model.toJson());
		}
	}
}
