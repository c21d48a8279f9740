// Stand-in for the game engine's ChestType (a single chest or one half of a double chest), written from the mod's callers.
package net.minecraft.state.properties;

import net.minecraft.util.IStringSerializable;

public enum ChestType implements IStringSerializable {
	SINGLE, LEFT, RIGHT;
}
