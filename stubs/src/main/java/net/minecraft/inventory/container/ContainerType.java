// Stand-in for the game engine's ContainerType (registry identity of a container kind), written from the mod's callers.
package net.minecraft.inventory.container;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class ContainerType<T extends Container> extends ForgeRegistryEntry<ContainerType<?>> {
	public static final ContainerType<ChestContainer> GENERIC_9X3 = new ContainerType<>("generic_9x3"), GENERIC_9X6 = new ContainerType<>("generic_9x6");
	private ContainerType(String path) { setRegistryName(new ResourceLocation("minecraft", path)); }
}
