// Stand-in for Forge's ForgeRegistryEntry (stores the registry name, set once), written from the mod's callers.
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;

public abstract class ForgeRegistryEntry<V extends IForgeRegistryEntry<V>> implements IForgeRegistryEntry<V> {
	private ResourceLocation registryName;

	@SuppressWarnings("unchecked")
	public V setRegistryName(ResourceLocation name) {
		if (registryName != null) throw new IllegalStateException("Attempted to set registry name " + name + " on an object already named " + registryName);
		registryName = name;
		return (V) this;
	}

	/** "path" alone is in the minecraft namespace. */
	public V setRegistryName(String name) { return setRegistryName(new ResourceLocation(name)); }

	public ResourceLocation getRegistryName() { return registryName; }
}
