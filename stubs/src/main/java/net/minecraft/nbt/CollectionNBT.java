// Stand-in for the host API type net.minecraft.nbt.CollectionNBT (generated skeleton, written from the mod's callers).
package net.minecraft.nbt;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public abstract class CollectionNBT<T extends INBT> extends AbstractList<T> implements INBT {
	public CollectionNBT() {}
}
