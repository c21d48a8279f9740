// Stand-in for the host API type net.minecraft.server.MinecraftServer (generated skeleton, written from the mod's callers).
package net.minecraft.server;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.command.Commands;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public abstract class MinecraftServer {
	public PlayerList func_184103_al() { return null; }
	public Commands func_195571_aL() { return null; }
	public ServerWorld func_71218_a(RegistryKey<World> a0) { return null; }
	public MinecraftServer() {}
}
