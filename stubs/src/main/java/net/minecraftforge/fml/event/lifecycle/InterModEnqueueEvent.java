// Stand-in for FML's InterModEnqueueEvent (a mod-bus lifecycle event; host API), written from the mod's callers.
package net.minecraftforge.fml.event.lifecycle;

public class InterModEnqueueEvent extends ModLifecycleEvent {
}
