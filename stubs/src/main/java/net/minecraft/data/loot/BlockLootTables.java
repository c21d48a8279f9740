// Stand-in for the host API type net.minecraft.data.loot.BlockLootTables (generated skeleton, written from the mod's callers).
package net.minecraft.data.loot;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.block.Block;
import net.minecraft.loot.ILootFunctionConsumer;
import net.minecraft.loot.LootTable;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.ResourceLocation;

public class BlockLootTables implements Consumer<BiConsumer<ResourceLocation, LootTable.Builder>> {
	public BlockLootTables() {}
	public void accept(BiConsumer<ResourceLocation, LootTable.Builder> a0) {}
	protected void func_218507_a(Block a0, LootTable.Builder a1) {}
	protected void addTables() {}
	protected Iterable<Block> getKnownBlocks() { return Collections.emptyList(); }
	public void func_218522_a(Block a0, Function<Block, LootTable.Builder> a1) {}
	public static <T> T func_218552_a(IItemProvider a0, ILootFunctionConsumer<T> a1) { return null; }
}
