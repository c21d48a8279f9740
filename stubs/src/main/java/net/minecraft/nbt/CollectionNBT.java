// Stand-in for the game engine's CollectionNBT (an NBT value that is a list), written from the mod's callers.
package net.minecraft.nbt;

import java.util.AbstractList;

public abstract class CollectionNBT<T extends INBT> extends AbstractList<T> implements INBT {
}
