// Stand-in for the host API type net.minecraft.state.StateHolder (generated skeleton, written from the mod's callers).
package net.minecraft.state;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public abstract class StateHolder<O, S> {
	public <T extends Comparable<T>> T func_177229_b(Property<T> a0) { return null; }
	public <T extends Comparable<T>, V extends T> S func_206870_a(Property<T> a0, V a1) { return null; }
	public <T extends Comparable<T>> S func_235896_a_(Property<T> a0) { return null; }
	public Collection<Property<?>> func_235904_r_() { return null; }
	public StateHolder() {}
}
