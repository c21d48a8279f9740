// Stand-in for the game engine's IntegerProperty (an int range block-state property such as a crop's age), written from the mod's callers.
package net.minecraft.state;

import java.util.ArrayList;
import java.util.List;

public class IntegerProperty extends Property<Integer> {
	public IntegerProperty(String name, int min, int max) { super(name, Integer.class, range(min, max)); }

	private static List<Integer> range(int min, int max) {
		List<Integer> values = new ArrayList<>();
		for (int i = min; i <= max; i++) values.add(i);
		return values;
	}
}
