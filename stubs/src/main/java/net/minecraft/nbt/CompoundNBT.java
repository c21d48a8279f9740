// Stand-in for the game engine's CompoundNBT (a string-keyed NBT map), written from the mod's callers.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundNBT implements INBT {
	private final Map<String, INBT> map = new LinkedHashMap<>();
	/** put: returns the previous value */
	public INBT func_218657_a(String key, INBT value) { return map.put(key, value); }
	/** contains(key, type) */
	public boolean func_150297_b(String key, int type) { return map.containsKey(key) && map.get(key).func_74732_a() == type; }
	/** putString */
	public void func_74778_a(String key, String value) { map.put(key, StringNBT.func_229705_a_(value)); }
	/** getString: "" when missing */
	public String func_74779_i(String key) { return func_150297_b(key, 8) ? map.get(key).toString() : ""; }
	/** putInt */
	public void func_74768_a(String key, int value) { map.put(key, IntNBT.func_229692_a_(value)); }
	/** getInt: 0 when missing */
	public int func_74762_e(String key) { return func_150297_b(key, 3) ? ((IntNBT) map.get(key)).func_150287_d() : 0; }
	/** getCompound: the stored compound, or a new detached one */
	public CompoundNBT func_74775_l(String key) { return func_150297_b(key, 10) ? (CompoundNBT) map.get(key) : new CompoundNBT(); }
	/** getList: the stored list of that element type (or empty), else a new detached empty list */
	public ListNBT func_150295_c(String key, int type) {
		if (func_150297_b(key, 9)) {
			ListNBT list = (ListNBT) map.get(key);
			if (list.isEmpty() || list.elementType() == type) return list;
		}
		return new ListNBT();
	}
	public byte func_74732_a() { return 10; }
	public CompoundNBT func_74737_b() {
		CompoundNBT copy = new CompoundNBT();
		map.forEach((k, v) -> copy.map.put(k, v.func_74737_b()));
		return copy;
	}
	public boolean equals(Object o) { return o instanceof CompoundNBT && ((CompoundNBT) o).map.equals(map); }
	public int hashCode() { return map.hashCode(); }
	public String toString() { return map.toString(); }
}
