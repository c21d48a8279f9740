// Stand-in for the host API type net.minecraft.world.World (generated skeleton, written from the mod's callers).
package net.minecraft.world;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.crafting.RecipeManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.Heightmap;

public abstract class World implements IWorld, AutoCloseable {
	public static RegistryKey<World> field_234918_g_;
	public boolean field_72995_K;
	public TileEntity func_175625_s(BlockPos a0) { return null; }
	public boolean func_175655_b(BlockPos a0, boolean a1) { return false; }
	public BlockState func_180495_p(BlockPos a0) { return null; }
	public boolean func_180501_a(BlockPos a0, BlockState a1, int a2) { return false; }
	public void func_184133_a(PlayerEntity a0, BlockPos a1, SoundEvent a2, SoundCategory a3, float a4, float a5) {}
	public RecipeManager func_199532_z() { return null; }
	public boolean func_201670_d() { return false; }
	public int func_201676_a(Heightmap.Type a0, int a1, int a2) { return 0; }
	public <T extends Entity> List<T> func_217357_a(Class<? extends T> a0, AxisAlignedBB a1) { return null; }
	public boolean func_217376_c(Entity a0) { return false; }
	public int func_226658_a_(LightType a0, BlockPos a1) { return 0; }
	public boolean func_226690_K_() { return false; }
	public Biome func_226691_t_(BlockPos a0) { return null; }
	public RegistryKey<World> func_234923_W_() { return null; }
	public boolean func_72935_r() { return false; }
	public MinecraftServer func_73046_m() { return null; }
	public long func_82737_E() { return 0; }
	public World() {}
	public void close() {}
}
