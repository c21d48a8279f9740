// Stand-in for Forge's IForgeRegistry (id -> object, in registration order), written from the mod's callers.
package net.minecraftforge.registries;

import java.util.Collection;
import net.minecraft.util.ResourceLocation;

public interface IForgeRegistry<V extends IForgeRegistryEntry<V>> extends Iterable<V> {
	/** The object of that id; for a defaulted registry (blocks, items) an unknown id gives the default (air), else null. */
	V getValue(ResourceLocation key);

	ResourceLocation getKey(V value);

	boolean containsKey(ResourceLocation key);

	Collection<V> getValues();

	/** Adds the object under its registry name (a second object of the same name replaces the first). */
	void register(V value);

	@SuppressWarnings("unchecked")
	void registerAll(V... values);
}
