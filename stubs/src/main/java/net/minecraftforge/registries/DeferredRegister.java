// Stand-in for Forge's DeferredRegister (entries made and registered when the registry event of its registry fires), written from the mod's callers.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.RegistryObject;

public class DeferredRegister<T extends IForgeRegistryEntry<T>> {
	private final IForgeRegistry<T> registry;
	private final String modid;
	private final Map<ResourceLocation, Supplier<? extends T>> entries = new LinkedHashMap<>();

	private DeferredRegister(IForgeRegistry<T> registry, String modid) {
		this.registry = registry;
		this.modid = modid;
	}

	public static <B extends IForgeRegistryEntry<B>> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
		return new DeferredRegister<>(registry, modid);
	}

	/** The entry is made by the supplier, named modid:name, when the registry event comes. */
	public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
		ResourceLocation id = new ResourceLocation(modid, name);
		entries.put(id, supplier);
		return RegistryObject.of(id, registry);
	}

	/** Listens on the (mod) bus for RegistryEvent.Register of this registry. */
	public void register(IEventBus bus) { bus.register(new Listener()); }

	public class Listener {
		@SubscribeEvent
		public void onRegister(RegistryEvent.Register<?> event) {
			if (event.getRegistry() != registry) return;
			entries.forEach((id, supplier) -> {
				T value = supplier.get();
				value.setRegistryName(id);
				registry.register(value);
			});
		}
	}
}
