// Stand-in for the host API type net.minecraft.entity.item.ItemFrameEntity (generated skeleton, written from the mod's callers).
package net.minecraft.entity.item;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ItemFrameEntity extends HangingEntity {
	public ItemFrameEntity(World a0, BlockPos a1, Direction a2) {}
	public void func_82334_a(ItemStack a0) {}
	public ItemStack func_82335_i() { return null; }
	public ItemFrameEntity() {}
}
