// Stand-in for FML's FMLJavaModLoadingContext (host API), written from the mod's callers.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoader;

public class FMLJavaModLoadingContext {
	private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();

	public static FMLJavaModLoadingContext get() { return INSTANCE; }

	/** The mod bus of the mod being loaded by ModLoader. */
	public IEventBus getModEventBus() { return ModLoader.getModEventBus(); }
}
