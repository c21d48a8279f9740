// Stand-in for the host API type net.minecraftforge.registries.ForgeRegistries (generated skeleton, written from the mod's callers).
package net.minecraftforge.registries;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.world.gen.feature.structure.Structure;

public class ForgeRegistries {
	public static IForgeRegistry<Block> BLOCKS;
	public static IForgeRegistry<Item> ITEMS;
	public static IForgeRegistry<Structure<?>> STRUCTURE_FEATURES;
	public ForgeRegistries() {}
}
