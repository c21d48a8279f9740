// Stand-in for Forge's ItemModelBuilder (a generated item model), written from the mod's callers.
package net.minecraftforge.client.model.generators;

import net.minecraft.util.ResourceLocation;

public class ItemModelBuilder extends ModelBuilder<ItemModelBuilder> {
	public ItemModelBuilder(ResourceLocation location) { super(location); }
}
