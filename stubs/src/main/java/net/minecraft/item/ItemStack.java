// Stand-in for the host API type net.minecraft.item.ItemStack (generated skeleton, written from the mod's callers).
package net.minecraft.item;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.IItemProvider;

public final class ItemStack {
	public ItemStack(IItemProvider a0) {}
	public ItemStack(IItemProvider a0, int a1) {}
	public CompoundNBT func_179543_a(String a0) { return null; }
	public int func_190916_E() { return 0; }
	public void func_190920_e(int a0) {}
	public CompoundNBT func_190925_c(String a0) { return null; }
	public boolean func_190926_b() { return false; }
	public void func_242395_a(ItemStack.TooltipDisplayFlags a0) {}
	public ItemStack func_77946_l() { return null; }
	public int func_77952_i() { return 0; }
	public int func_77958_k() { return 0; }
	public void func_77966_a(Enchantment a0, int a1) {}
	public Item func_77973_b() { return null; }
	public String func_77977_a() { return null; }
	public static boolean func_77989_b(ItemStack a0, ItemStack a1) { return false; }
	public boolean func_96631_a(int a0, Random a1, ServerPlayerEntity a2) { return false; }
	public ItemStack getStack() { return null; }
	public ItemStack() {}
	public enum TooltipDisplayFlags {
		ENCHANTMENTS, MODIFIERS, UNBREAKABLE, CAN_DESTROY, CAN_PLACE, ADDITIONAL, DYE;
	}
}
