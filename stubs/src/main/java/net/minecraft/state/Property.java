// Stand-in for the game engine's block-state Property (a name and the values it allows), written from the mod's callers.
package net.minecraft.state;

import java.util.List;

public abstract class Property<T extends Comparable<T>> {
	private final String name;
	private final Class<T> valueClass;
	private final List<T> allowed;

	/** allowed: the values in order; the first is the default. */
	protected Property(String name, Class<T> valueClass, List<T> allowed) {
		this.name = name;
		this.valueClass = valueClass;
		this.allowed = allowed;
	}

	/** getName */
	public String func_177701_a() { return name; }

	/** getValueClass */
	public Class<T> func_177699_b() { return valueClass; }

	/** getAllowedValues */
	public List<T> func_177700_c() { return allowed; }

	public String toString() { return name; }
}
