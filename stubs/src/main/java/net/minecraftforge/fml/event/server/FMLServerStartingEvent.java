// Stand-in for FML's FMLServerStartingEvent (a server lifecycle event on the game bus; host API), written from the mod's callers.
package net.minecraftforge.fml.event.server;

import net.minecraft.server.MinecraftServer;

public class FMLServerStartingEvent extends ServerLifecycleEvent {
	public FMLServerStartingEvent(MinecraftServer server) { super(server); }
}
