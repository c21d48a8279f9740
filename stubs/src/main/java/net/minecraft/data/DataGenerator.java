// Stand-in for the game's DataGenerator (runs the added providers, which write JSON under the output folder), written from the mod's callers.
package net.minecraft.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class DataGenerator {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
	private final Path outputFolder;
	private final List<IDataProvider> providers = new ArrayList<>();

	public DataGenerator(Path outputFolder) { this.outputFolder = outputFolder; }

	public Path getOutputFolder() { return outputFolder; }

	/** addProvider */
	public void func_200390_a(IDataProvider provider) { providers.add(provider); }

	/** Runs every provider, in the order they were added. */
	public void run() throws IOException {
		for (IDataProvider provider : providers) provider.run();
	}

	/** Writes {@code json} to the output folder at {@code path} (e.g. "data/ns/recipes/x.json"). */
	public void save(String path, JsonElement json) throws IOException {
		Path file = outputFolder.resolve(path);
		Files.createDirectories(file.getParent());
		Files.writeString(file, GSON.toJson(json) + "\n");
	}
}
