// Stand-in for the Forge event bus's IEventBus (host API), written from the mod's callers.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
	/** A Class registers its static @SubscribeEvent methods, any other object its instance ones; a target registered before is ignored. */
	void register(Object target);

	<T extends Event> void addListener(Consumer<T> consumer);

	<T extends Event> void addListener(EventPriority priority, Consumer<T> consumer);

	/** Runs the listeners of the event; returns whether it ended canceled. */
	boolean post(Event event);
}
