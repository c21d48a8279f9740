// Stand-in for the host API type net.minecraft.tileentity.TileEntity (generated skeleton, written from the mod's callers).
package net.minecraft.tileentity;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistryEntry;

public abstract class TileEntity extends ForgeRegistryEntry<TileEntity> {
	public World func_145831_w() { return null; }
	public BlockPos func_174877_v() { return null; }
	public BlockState func_195044_w() { return null; }
	public TileEntity() {}
}
