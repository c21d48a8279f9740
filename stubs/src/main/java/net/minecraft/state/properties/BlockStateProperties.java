// Stand-in for the game engine's BlockStateProperties (the shared block-state properties), written from the mod's callers.
package net.minecraft.state.properties;

import net.minecraft.state.DirectionProperty;
import net.minecraft.state.EnumProperty;
import net.minecraft.util.Direction;

public class BlockStateProperties {
	/** SLAB_TYPE (bottom by default) */
	public static final EnumProperty<SlabType> field_208145_at = new EnumProperty<>("type", SlabType.class, SlabType.BOTTOM, SlabType.TOP, SlabType.DOUBLE);
	/** HORIZONTAL_FACING (north by default) */
	public static final DirectionProperty field_208157_J = new DirectionProperty("facing", Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);
}
