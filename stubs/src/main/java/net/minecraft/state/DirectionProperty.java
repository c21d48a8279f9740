// Stand-in for the host API type net.minecraft.state.DirectionProperty (generated skeleton, written from the mod's callers).
package net.minecraft.state;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.util.Direction;

public class DirectionProperty extends EnumProperty<Direction> {
	public DirectionProperty() {}
}
