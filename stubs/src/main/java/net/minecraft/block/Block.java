// Stand-in for the host API type net.minecraft.block.Block (generated skeleton, written from the mod's callers).
package net.minecraft.block;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public class Block extends AbstractBlock implements IItemProvider {
	public Block(AbstractBlock.Properties a0) {}
	public static Block func_149634_a(Item a0) { return null; }
	public String func_149739_a() { return null; }
	public BlockState func_176223_P() { return null; }
	public static List<ItemStack> func_220070_a(BlockState a0, ServerWorld a1, BlockPos a2, TileEntity a3) { return null; }
	public static void func_220075_c(BlockState a0, World a1, BlockPos a2) {}
	public Block getBlock() { return null; }
	public Set<ResourceLocation> getTags() { return null; }
	public Block() {}
}
