// Stand-in for Forge's RegistryObject (the object registered under an id, once the registry event has run), written from the mod's callers.
package net.minecraftforge.fml;

import java.util.function.Supplier;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

public final class RegistryObject<T extends IForgeRegistryEntry<? super T>> implements Supplier<T> {
	private final ResourceLocation name;
	private final IForgeRegistry<?> registry;

	private RegistryObject(ResourceLocation name, IForgeRegistry<?> registry) {
		this.name = name;
		this.registry = registry;
	}

	public static <T extends IForgeRegistryEntry<T>, U extends T> RegistryObject<U> of(ResourceLocation name, IForgeRegistry<T> registry) {
		return new RegistryObject<>(name, registry);
	}

	/** The registered object; throws before it is registered, as Forge does. */
	@SuppressWarnings("unchecked")
	public T get() {
		if (!registry.containsKey(name)) throw new NullPointerException("Registry Object not present: " + name);
		return (T) registry.getValue(name);
	}

	public ResourceLocation getId() { return name; }
}
