// Stand-in for the host API type net.minecraft.state.Property (generated skeleton, written from the mod's callers).
package net.minecraft.state;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public abstract class Property<T extends Comparable<T>> {
	public String func_177701_a() { return null; }
	public Property() {}
}
