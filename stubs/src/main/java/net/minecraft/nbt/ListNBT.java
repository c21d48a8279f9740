// Stand-in for the game engine's ListNBT (a list of NBT values, e.g. item lore), written from the mod's callers.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListNBT extends CollectionNBT<INBT> {
	private final List<INBT> list = new ArrayList<>();
	public INBT get(int i) { return list.get(i); }
	public int size() { return list.size(); }
	public INBT set(int i, INBT v) { return list.set(i, v); }
	public void add(int i, INBT v) { list.add(i, v); }
	public INBT remove(int i) { return list.remove(i); }
	/** getString(i): "" when missing or not a string */
	public String func_150307_f(int i) { return i >= 0 && i < list.size() && list.get(i) instanceof StringNBT ? list.get(i).toString() : ""; }
	/** getCompound(i): a new empty compound when missing or not a compound */
	public CompoundNBT func_150305_b(int i) { return i >= 0 && i < list.size() && list.get(i) instanceof CompoundNBT ? (CompoundNBT) list.get(i) : new CompoundNBT(); }
	/** The id of the elements, 0 when empty. */
	int elementType() { return list.isEmpty() ? 0 : list.get(0).func_74732_a(); }
	public byte func_74732_a() { return 9; }
	public ListNBT func_74737_b() {
		ListNBT copy = new ListNBT();
		for (INBT v : list) copy.add(v.func_74737_b());
		return copy;
	}
}
