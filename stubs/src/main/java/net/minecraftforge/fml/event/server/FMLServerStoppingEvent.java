// Stand-in for FML's FMLServerStoppingEvent (a server lifecycle event on the game bus; host API), written from the mod's callers.
package net.minecraftforge.fml.event.server;

import net.minecraft.server.MinecraftServer;

public class FMLServerStoppingEvent extends ServerLifecycleEvent {
	public FMLServerStoppingEvent(MinecraftServer server) { super(server); }
}
