// Stand-in for the host API type net.minecraft.tileentity.ChestTileEntity (generated skeleton, written from the mod's callers).
package net.minecraft.tileentity;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.item.ItemStack;

public class ChestTileEntity extends LockableLootTileEntity {
	public boolean func_191420_l() { return false; }
	public ItemStack func_70298_a(int a0, int a1) { return null; }
	public void func_70299_a(int a0, ItemStack a1) {}
	public ItemStack func_70301_a(int a0) { return null; }
	public ChestTileEntity() {}
}
