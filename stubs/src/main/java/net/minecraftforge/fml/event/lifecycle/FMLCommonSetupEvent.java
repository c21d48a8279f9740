// Stand-in for FML's FMLCommonSetupEvent (a mod-bus lifecycle event; host API), written from the mod's callers.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ModLifecycleEvent {
}
