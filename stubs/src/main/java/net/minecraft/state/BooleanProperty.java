// Stand-in for the game engine's BooleanProperty (a true/false block-state property, false by default), written from the mod's callers.
package net.minecraft.state;

import java.util.Arrays;

public class BooleanProperty extends Property<Boolean> {
	public BooleanProperty(String name) { super(name, Boolean.class, Arrays.asList(false, true)); }
}
