// Stand-in for the host API type net.minecraft.entity.LivingEntity (generated skeleton, written from the mod's callers).
package net.minecraft.entity;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.Hand;

public abstract class LivingEntity extends Entity {
	public float func_110143_aJ() { return 0; }
	public ItemStack func_184586_b(Hand a0) { return null; }
	public ItemStack func_184592_cb() { return null; }
	public ItemStack func_184614_ca() { return null; }
	public boolean func_195064_c(EffectInstance a0) { return false; }
	public void func_70606_j(float a0) {}
	public void func_70691_i(float a0) {}
	public LivingEntity() {}
}
