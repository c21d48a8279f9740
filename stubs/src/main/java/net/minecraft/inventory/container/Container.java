// Stand-in for the host API type net.minecraft.inventory.container.Container (generated skeleton, written from the mod's callers).
package net.minecraft.inventory.container;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public abstract class Container {
	public List<Slot> field_75151_b;
	public ItemStack func_184996_a(int a0, int a1, ClickType a2, PlayerEntity a3) { return null; }
	public ContainerType<?> func_216957_a() { return null; }
	public NonNullList<ItemStack> func_75138_a() { return null; }
	public Container() {}
}
