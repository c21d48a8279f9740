// Stand-in for the host API type net.minecraft.block.ChestBlock (generated skeleton, written from the mod's callers).
package net.minecraft.block;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.state.EnumProperty;
import net.minecraft.state.properties.ChestType;
import net.minecraft.tileentity.ChestTileEntity;
import net.minecraft.util.Direction;

public class ChestBlock extends AbstractChestBlock<ChestTileEntity> {
	public static EnumProperty<ChestType> field_196314_b;
	public static Direction func_196311_i(BlockState a0) { return null; }
	public ChestBlock() {}
}
