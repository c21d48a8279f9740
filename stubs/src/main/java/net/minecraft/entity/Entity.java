// Stand-in for the host API type net.minecraft.entity.Entity (generated skeleton, written from the mod's callers).
package net.minecraft.entity;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.command.CommandSource;
import net.minecraft.command.ICommandSource;
import net.minecraft.util.Direction;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class Entity extends CapabilityProvider<Entity> implements ICommandSource {
	public int field_70164_aj;
	public World field_70170_p;
	public int field_70173_aa;
	public int field_70176_ah;
	public UUID func_110124_au() { return null; }
	public World func_130014_f_() { return null; }
	public void func_145747_a(ITextComponent a0, UUID a1) {}
	public ITextComponent func_145748_c_() { return null; }
	public void func_174805_g(boolean a0) {}
	public Direction func_174811_aO() { return null; }
	public void func_174812_G() {}
	public AxisAlignedBB func_174813_aQ() { return null; }
	public String func_195047_I_() { return null; }
	public CommandSource func_195051_bN() { return null; }
	public ITextComponent func_200200_C_() { return null; }
	public void func_200203_b(ITextComponent a0) {}
	public EntityType<?> func_200600_R() { return null; }
	public RayTraceResult func_213324_a(double a0, float a1, boolean a2) { return null; }
	public void func_223102_j(double a0, double a1, double a2) {}
	public double func_226277_ct_() { return 0; }
	public double func_226278_cu_() { return 0; }
	public double func_226281_cx_() { return 0; }
	public BlockPos func_233580_cy_() { return null; }
	public void func_70012_b(double a0, double a1, double a2, float a3, float a4) {}
	public String func_70022_Q() { return null; }
	public void func_70031_b(boolean a0) {}
	public float func_70047_e() { return 0; }
	public void func_70106_y() {}
	public void func_70107_b(double a0, double a1, double a2) {}
	public Entity getEntity() { return null; }
	public Entity() {}
}
