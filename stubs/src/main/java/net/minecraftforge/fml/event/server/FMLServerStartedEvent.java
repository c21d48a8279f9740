// Stand-in for FML's FMLServerStartedEvent (a server lifecycle event on the game bus; host API), written from the mod's callers.
package net.minecraftforge.fml.event.server;

import net.minecraft.server.MinecraftServer;

public class FMLServerStartedEvent extends ServerLifecycleEvent {
	public FMLServerStartedEvent(MinecraftServer server) { super(server); }
}
