// Stand-in for the host API type net.minecraft.loot.functions.ApplyBonus (generated skeleton, written from the mod's callers).
package net.minecraft.loot.functions;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.enchantment.Enchantment;

public class ApplyBonus {
	public static ILootFunction.IBuilder func_215869_a(Enchantment a0) { return null; }
	public ApplyBonus() {}
}
