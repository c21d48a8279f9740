// Stand-in for the host API type net.minecraft.enchantment.Enchantment (generated skeleton, written from the mod's callers).
package net.minecraft.enchantment;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistryEntry;

public abstract class Enchantment extends ForgeRegistryEntry<Enchantment> {
	public boolean func_92089_a(ItemStack a0) { return false; }
	public Enchantment() {}
}
