// Stand-in for the host API type net.minecraft.entity.player.ServerPlayerEntity (generated skeleton, written from the mod's callers).
package net.minecraft.entity.player;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.network.play.ServerPlayNetHandler;
import net.minecraft.world.server.ServerWorld;

public class ServerPlayerEntity extends PlayerEntity {
	public ServerPlayNetHandler field_71135_a;
	public void func_71113_k() {}
	public ServerWorld func_71121_q() { return null; }
	public ServerPlayerEntity() {}
}
