// Stand-in for the game's RecipeProvider (writes data/<ns>/recipes/<name>.json for each recipe built), written from the mod's callers.
package net.minecraft.data;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.advancements.criterion.InventoryChangeTrigger;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.ResourceLocation;

public class RecipeProvider implements IDataProvider {
	private final DataGenerator generator;

	public RecipeProvider(DataGenerator generator) { this.generator = generator; }

	/** registerRecipes */
	protected void func_200404_a(Consumer<IFinishedRecipe> consumer) {}

	/** hasItem: the criterion "has this item in the inventory". */
	public static InventoryChangeTrigger.Instance func_200403_a(IItemProvider item) { return new InventoryChangeTrigger.Instance(item); }

	public void run() throws IOException {
		List<IFinishedRecipe> recipes = new ArrayList<>();
		func_200404_a(recipes::add);
		for (IFinishedRecipe recipe : recipes) {
			ResourceLocation id = recipe.getId();
			generator.save("data/" + id.func_110624_b() + "/recipes/" + id.func_110623_a() + ".json", recipe.toJson());
		}
	}
}
