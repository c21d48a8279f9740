// Stand-in for the game engine's StateHolder (an owner plus one value per property; states of one owner are canonical), written from the mod's callers.
package net.minecraft.state;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.util.IStringSerializable;

public abstract class StateHolder<O, S> {
	protected final O owner;
	private final Map<Property<?>, Comparable<?>> values;

	protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
		this.owner = owner;
		this.values = values;
	}

	/** The state of the same owner with these values. */
	protected abstract S withValues(Map<Property<?>, Comparable<?>> values);

	/** has */
	public boolean func_235901_b_(Property<?> property) { return values.containsKey(property); }

	/** get: throws when the owner has no such property */
	public <T extends Comparable<T>> T func_177229_b(Property<T> property) {
		Comparable<?> value = values.get(property);
		if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
		return property.func_177699_b().cast(value);
	}

	/** with */
	public <T extends Comparable<T>, V extends T> S func_206870_a(Property<T> property, V value) {
		if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
		if (!property.func_177700_c().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
		Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
		changed.put(property, value);
		return withValues(changed);
	}

	/** cycleValue: the next allowed value, after the last the first */
	public <T extends Comparable<T>> S func_235896_a_(Property<T> property) {
		List<T> allowed = property.func_177700_c();
		return func_206870_a(property, allowed.get((allowed.indexOf(func_177229_b(property)) + 1) % allowed.size()));
	}

	/** getProperties */
	public Collection<Property<?>> func_235904_r_() { return Collections.unmodifiableSet(values.keySet()); }

	public String toString() {
		String props = values.entrySet().stream().map(e -> e.getKey() + "=" + (e.getValue() instanceof IStringSerializable ? ((IStringSerializable) e.getValue()).func_176610_l() : e.getValue())).collect(Collectors.joining(","));
		return owner + (props.isEmpty() ? "" : "[" + props + "]");
	}
}
