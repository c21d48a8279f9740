// Stand-in for FML's FMLClientSetupEvent (a mod-bus lifecycle event; host API), written from the mod's callers.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ModLifecycleEvent {
}
