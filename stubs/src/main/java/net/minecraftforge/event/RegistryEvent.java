// Stand-in for Forge's RegistryEvent (generic by registry entry type; host API), written from the mod's callers.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class RegistryEvent<T extends IForgeRegistryEntry<T>> extends GenericEvent<T> {
	/** {@code type} is what generic handlers are filtered by, e.g. Block.class or EntityType.class. */
	public RegistryEvent(Class<T> type) { super(type); }

	/** Posted on the mod bus once per registry, to fill it. */
	public static class Register<T extends IForgeRegistryEntry<T>> extends RegistryEvent<T> {
		private final IForgeRegistry<T> registry;

		public Register(Class<T> type, IForgeRegistry<T> registry) {
			super(type);
			this.registry = registry;
		}

		public IForgeRegistry<T> getRegistry() { return registry; }
	}
}
