// Stand-in for the game engine's EnumProperty (an enum-valued block-state property), written from the mod's callers.
package net.minecraft.state;

import java.util.Arrays;
import net.minecraft.util.IStringSerializable;

public class EnumProperty<T extends Enum<T> & IStringSerializable> extends Property<T> {
	/** values: the allowed values, the default first. */
	@SafeVarargs
	public EnumProperty(String name, Class<T> valueClass, T... values) { super(name, valueClass, Arrays.asList(values)); }
}
