// Stand-in for the game engine's NonNullList (a list of item stacks, fixed-size ones filled with a default), written from the mod's callers.
package net.minecraft.util;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NonNullList<E> extends AbstractList<E> {
	private final List<E> list;
	private NonNullList(List<E> list) { this.list = list; }
	/** create: an empty growable list */
	public static <E> NonNullList<E> func_191196_a() { return new NonNullList<>(new ArrayList<>()); }
	/** withSize: a fixed-size list filled with fill */
	@SuppressWarnings("unchecked")
	public static <E> NonNullList<E> func_191197_a(int size, E fill) {
		Object[] a = new Object[size];
		Arrays.fill(a, fill);
		return new NonNullList<>(Arrays.asList((E[]) a));
	}
	public E get(int i) { return list.get(i); }
	public E set(int i, E e) { return list.set(i, e); }
	public void add(int i, E e) { list.add(i, e); }
	public E remove(int i) { return list.remove(i); }
	public int size() { return list.size(); }
}
