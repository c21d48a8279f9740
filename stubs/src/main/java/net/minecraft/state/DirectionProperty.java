// Stand-in for the game engine's DirectionProperty (a facing block-state property), written from the mod's callers.
package net.minecraft.state;

import net.minecraft.util.Direction;

public class DirectionProperty extends EnumProperty<Direction> {
	public DirectionProperty(String name, Direction... values) { super(name, Direction.class, values); }
}
