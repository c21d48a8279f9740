// Stand-in for Forge's ForgeRegistry (the registry behind IForgeRegistry), written from the mod's callers.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.util.ResourceLocation;

/**
 * Entries sit in a LinkedHashMap by registry name; this stub accepts registration at any time,
 * whereas Forge locks its registries once loading ends.
 */
public class ForgeRegistry<V extends IForgeRegistryEntry<V>> implements IForgeRegistry<V> {
	private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();
	private final ResourceLocation defaultKey;

	/** defaultKey: the id whose object unknown ids give (null: unknown ids give null). */
	public ForgeRegistry(ResourceLocation defaultKey) { this.defaultKey = defaultKey; }

	public V getValue(ResourceLocation key) {
		V value = entries.get(key);
		return value != null || defaultKey == null ? value : entries.get(defaultKey);
	}

	public ResourceLocation getKey(V value) {
		ResourceLocation name = value == null ? null : value.getRegistryName();
		return name != null && entries.get(name) == value ? name : defaultKey;
	}

	public boolean containsKey(ResourceLocation key) { return entries.containsKey(key); }

	public Collection<V> getValues() { return Collections.unmodifiableCollection(entries.values()); }

	public void register(V value) {
		if (value.getRegistryName() == null) throw new IllegalArgumentException("Can't register an object without a registry name: " + value);
		entries.put(value.getRegistryName(), value);
	}

	@SafeVarargs
	public final void registerAll(V... values) {
		for (V value : values) register(value);
	}

	public Iterator<V> iterator() { return getValues().iterator(); }
}
