// Stand-in for Forge's MinecraftForge (host API), written from the mod's callers.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
	/** The game (FORGE) bus. */
	public static final IEventBus EVENT_BUS = new EventBus();
}
