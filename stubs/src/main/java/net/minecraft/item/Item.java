// Stand-in for the host API type net.minecraft.item.Item (generated skeleton, written from the mod's callers).
package net.minecraft.item;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.util.IItemProvider;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Item extends ForgeRegistryEntry<Item> implements IItemProvider {
	public Item(Item.Properties a0) {}
	public static Random field_77697_d;
	public Item func_199767_j() { return null; }
	public String func_77658_a() { return null; }
	public int getDamage(ItemStack a0) { return 0; }
	public void setDamage(ItemStack a0, int a1) {}
	public Item() {}
	public static class Properties {
		public Properties() {}
		public Item.Properties func_200916_a(ItemGroup a0) { return null; }
		public Item.Properties func_221540_a(Food a0) { return null; }
	}
}
