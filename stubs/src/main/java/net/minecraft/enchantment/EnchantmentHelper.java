// Stand-in for the host API type net.minecraft.enchantment.EnchantmentHelper (generated skeleton, written from the mod's callers).
package net.minecraft.enchantment;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.item.ItemStack;

public class EnchantmentHelper {
	public static boolean func_201840_a(Collection<Enchantment> a0, Enchantment a1) { return false; }
	public static Map<Enchantment, Integer> func_82781_a(ItemStack a0) { return null; }
	public EnchantmentHelper() {}
}
