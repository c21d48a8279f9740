// Stand-in for the host API type net.minecraftforge.client.model.generators.BlockStateProvider (generated skeleton, written from the mod's callers).
package net.minecraftforge.client.model.generators;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.block.Block;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.IDataProvider;
import net.minecraftforge.common.data.ExistingFileHelper;

public abstract class BlockStateProvider implements IDataProvider {
	protected abstract void registerStatesAndModels();
	public BlockStateProvider(DataGenerator a0, String a1, ExistingFileHelper a2) {}
	public void simpleBlock(Block a0) {}
	public BlockStateProvider() {}
}
