// Stand-in for the host API type net.minecraft.entity.item.ItemEntity (generated skeleton, written from the mod's callers).
package net.minecraft.entity.item;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ItemEntity extends Entity {
	public ItemEntity(World a0, double a1, double a2, double a3, ItemStack a4) {}
	public ItemStack func_92059_d() { return null; }
	public ItemEntity() {}
}
