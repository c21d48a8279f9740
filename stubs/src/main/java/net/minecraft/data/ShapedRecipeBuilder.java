// Stand-in for the game's ShapedRecipeBuilder (pattern, keys and result of a crafting-grid recipe), written from the mod's callers.
package net.minecraft.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.advancements.ICriterionInstance;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class ShapedRecipeBuilder {
	private final ResourceLocation result;
	private final int count;
	private final List<String> pattern = new ArrayList<>();
	private final Map<Character, ResourceLocation> keys = new LinkedHashMap<>();
	private final Map<String, ICriterionInstance> criteria = new LinkedHashMap<>();

	private ShapedRecipeBuilder(IItemProvider result, int count) {
		this.result = id(result);
		this.count = count;
	}

	/** The registry id of an item or block. */
	static ResourceLocation id(IItemProvider item) { return ((ForgeRegistryEntry<?>) item).getRegistryName(); }

	/** shapedRecipe: one of {@code result}. */
	public static ShapedRecipeBuilder func_200470_a(IItemProvider result) { return new ShapedRecipeBuilder(result, 1); }

	/** key */
	public ShapedRecipeBuilder func_200462_a(Character symbol, IItemProvider item) {
		keys.put(symbol, id(item));
		return this;
	}

	/** patternLine */
	public ShapedRecipeBuilder func_200472_a(String line) {
		pattern.add(line);
		return this;
	}

	/** addCriterion (unlocks the recipe; not part of the recipe file) */
	public ShapedRecipeBuilder func_200465_a(String name, ICriterionInstance criterion) {
		criteria.put(name, criterion);
		return this;
	}

	/** build: hands the recipe, named after its result, to {@code consumer}. */
	public void func_200464_a(Consumer<IFinishedRecipe> consumer) {
		JsonObject json = new JsonObject();
		json.addProperty("type", "minecraft:crafting_shaped");
		JsonArray lines = new JsonArray();
		pattern.forEach(lines::add);
		json.add("pattern", lines);
		JsonObject key = new JsonObject();
		keys.forEach((symbol, item) -> {
			JsonObject entry = new JsonObject();
			entry.addProperty("item", item.toString());
			key.add(String.valueOf(symbol), entry);
		});
		json.add("key", key);
		JsonObject out = new JsonObject();
		out.addProperty("item", result.toString());
		out.addProperty("count", count);
		json.add("result", out);
		consumer.accept(new IFinishedRecipe() {
			public ResourceLocation getId() { return result; }
			public JsonObject toJson() { return json; }
		});
	}
}
