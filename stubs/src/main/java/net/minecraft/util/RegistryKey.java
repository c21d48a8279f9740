// Stand-in for the game engine's RegistryKey (a registry name plus an id; one instance per pair), written from the mod's callers.
package net.minecraft.util;

import java.util.HashMap;
import java.util.Map;

public class RegistryKey<T> {
	private static final Map<String, RegistryKey<?>> KEYS = new HashMap<>();
	private final ResourceLocation registry, location;

	private RegistryKey(ResourceLocation registry, ResourceLocation location) {
		this.registry = registry;
		this.location = location;
	}

	/** The key of id location in the registry named registry, e.g. ("dimension", "overworld"). */
	@SuppressWarnings("unchecked")
	public static synchronized <T> RegistryKey<T> of(String registry, ResourceLocation location) {
		ResourceLocation r = new ResourceLocation(registry);
		return (RegistryKey<T>) KEYS.computeIfAbsent(r + " / " + location, k -> new RegistryKey<>(r, location));
	}

	/** getLocation */
	public ResourceLocation func_240901_a_() { return location; }

	public String toString() { return "ResourceKey[" + registry + " / " + location + "]"; }
}
