// Stand-in for the game engine's SlabType (lower, upper or double slab), written from the mod's callers.
package net.minecraft.state.properties;

import net.minecraft.util.IStringSerializable;

public enum SlabType implements IStringSerializable {
	TOP, BOTTOM, DOUBLE;
}
