// Stand-in for Forge's ItemModelProvider (item models under assets/<ns>/models/item), written from the mod's callers.
package net.minecraftforge.client.model.generators;

import net.minecraft.data.DataGenerator;
import net.minecraftforge.common.data.ExistingFileHelper;

public abstract class ItemModelProvider extends ModelProvider<ItemModelBuilder> {
	public ItemModelProvider(DataGenerator generator, String modid, ExistingFileHelper existingFileHelper) {
		super(generator, modid, "item", ItemModelBuilder::new);
	}
}
