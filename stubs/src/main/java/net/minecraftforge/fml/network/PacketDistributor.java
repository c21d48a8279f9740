// Stand-in for the host API type net.minecraftforge.fml.network.PacketDistributor (generated skeleton, written from the mod's callers).
package net.minecraftforge.fml.network;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;

public class PacketDistributor<T> {
	public static PacketDistributor<RegistryKey<World>> DIMENSION;
	public static PacketDistributor<ServerPlayerEntity> PLAYER;
	public PacketDistributor.PacketTarget with(Supplier<T> a0) { return null; }
	public PacketDistributor() {}
	public static class PacketTarget {
		public PacketTarget() {}
	}
}
