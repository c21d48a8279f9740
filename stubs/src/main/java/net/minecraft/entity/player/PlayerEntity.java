// Stand-in for the host API type net.minecraft.entity.player.PlayerEntity (generated skeleton, written from the mod's callers).
package net.minecraft.entity.player;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;

public abstract class PlayerEntity extends LivingEntity {
	public PlayerInventory field_71071_by;
	public PlayerAbilities field_71075_bZ;
	public boolean func_184812_l_() { return false; }
	public boolean func_191521_c(ItemStack a0) { return false; }
	public void func_71020_j(float a0) {}
	public PlayerEntity() {}
}
