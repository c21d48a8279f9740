// Stand-in for the host API type net.minecraft.item.ItemUseContext (generated skeleton, written from the mod's callers).
package net.minecraft.item;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ItemUseContext {
	public World func_195991_k() { return null; }
	public BlockPos func_195995_a() { return null; }
	public ItemStack func_195996_i() { return null; }
	public PlayerEntity func_195999_j() { return null; }
	public ItemUseContext() {}
}
