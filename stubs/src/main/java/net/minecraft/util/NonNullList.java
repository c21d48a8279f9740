// Stand-in for the host API type net.minecraft.util.NonNullList (generated skeleton, written from the mod's callers).
package net.minecraft.util;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class NonNullList<E> extends AbstractList<E> {
	private final List<E> list = new ArrayList<>();
	public E get(int a0) { return list.get(a0); }
	public int size() { return list.size(); }
	public NonNullList() {}
}
