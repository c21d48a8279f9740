// Stand-in for the host API type net.minecraftforge.fml.server.ServerLifecycleHooks (generated skeleton, written from the mod's callers).
package net.minecraftforge.fml.server;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
	public static MinecraftServer getCurrentServer() { return null; }
	public ServerLifecycleHooks() {}
}
