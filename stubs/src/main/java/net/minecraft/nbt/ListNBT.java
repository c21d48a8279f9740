// Stand-in for the host API type net.minecraft.nbt.ListNBT (generated skeleton, written from the mod's callers).
package net.minecraft.nbt;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class ListNBT extends CollectionNBT<INBT> {
	private final List<INBT> list = new ArrayList<>();
	public boolean add(INBT a0) { return list.add(a0); }
	public INBT get(int i) { return list.get(i); }
	public int size() { return list.size(); }
	/** getString(i) */
	public String func_150307_f(int i) { return i < list.size() && list.get(i) instanceof StringNBT ? list.get(i).toString() : ""; }
	public ListNBT() {}
}
