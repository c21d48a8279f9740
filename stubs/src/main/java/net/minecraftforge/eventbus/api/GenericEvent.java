// Stand-in for the Forge event bus's GenericEvent (host API), written from the mod's callers.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Type;

/** An event about one type; a handler for {@code SomeEvent<X>} only gets those whose generic type is X. */
public class GenericEvent<T> extends Event {
	private Type type;

	public GenericEvent() {
	}

	public GenericEvent(Class<T> type) {
		this.type = type;
	}

	public Type getGenericType() { return type; }
}
