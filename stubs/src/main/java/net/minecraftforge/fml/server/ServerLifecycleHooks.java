// Stand-in for Forge's ServerLifecycleHooks (the running server), written from the mod's callers.
package net.minecraftforge.fml.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
	private static MinecraftServer currentServer;
	public static MinecraftServer getCurrentServer() { return currentServer; }
	/** Set by the console server when it starts (null when it stops). */
	public static void setCurrentServer(MinecraftServer server) { currentServer = server; }
}
