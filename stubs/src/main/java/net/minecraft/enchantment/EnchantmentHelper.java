// Stand-in for the game engine's EnchantmentHelper (enchantments stored in an item stack's tag), written from the mod's callers.
package net.minecraft.enchantment;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;

public class EnchantmentHelper {
	/** getEnchantments: read from the stack's "Enchantments" list of {id, lvl} */
	public static Map<Enchantment, Integer> func_82781_a(ItemStack stack) {
		Map<Enchantment, Integer> map = new LinkedHashMap<>();
		ListNBT list = stack.func_77986_q();
		for (int i = 0; i < list.size(); i++) {
			CompoundNBT e = list.func_150305_b(i);
			Enchantment ench = Enchantment.BY_ID.get(e.func_74779_i("id"));
			if (ench != null) map.put(ench, e.func_74762_e("lvl"));
		}
		return map;
	}
	/** areAllCompatibleWith */
	public static boolean func_201840_a(Collection<Enchantment> existing, Enchantment ench) {
		for (Enchantment e : existing) if (!e.func_191560_c(ench)) return false;
		return true;
	}
}
