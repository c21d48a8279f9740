// Stand-in for the host API type net.minecraft.block.AbstractBlock (generated skeleton, written from the mod's callers).
package net.minecraft.block;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.block.material.Material;
import net.minecraft.state.StateHolder;
import net.minecraftforge.common.ToolType;
import net.minecraftforge.registries.ForgeRegistryEntry;

public abstract class AbstractBlock extends ForgeRegistryEntry<Block> {
	public AbstractBlock() {}
	public static abstract class AbstractBlockState extends StateHolder<Block, BlockState> {
		public Block func_177230_c() { return null; }
		public Material func_185904_a() { return null; }
		public boolean func_203425_a(Block a0) { return false; }
		public BlockState getBlockState() { return null; }
		public AbstractBlockState() {}
	}
	public static class Properties {
		public AbstractBlock.Properties func_200943_b(float a0) { return null; }
		public static AbstractBlock.Properties func_200945_a(Material a0) { return null; }
		public AbstractBlock.Properties func_235861_h_() { return null; }
		public AbstractBlock.Properties harvestLevel(int a0) { return null; }
		public AbstractBlock.Properties harvestTool(ToolType a0) { return null; }
		public Properties() {}
	}
}
