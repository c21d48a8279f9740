// Stand-in for the host API type net.minecraft.state.EnumProperty (generated skeleton, written from the mod's callers).
package net.minecraft.state;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.util.IStringSerializable;

public class EnumProperty<T extends Enum<T> & IStringSerializable> extends Property<T> {
	public EnumProperty() {}
}
