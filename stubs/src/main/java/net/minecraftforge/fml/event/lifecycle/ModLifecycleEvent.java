// Stand-in for FML's ModLifecycleEvent (base of the mod-bus lifecycle events; host API), written from the mod's callers.
package net.minecraftforge.fml.event.lifecycle;

import java.util.stream.Stream;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.InterModComms;

public class ModLifecycleEvent extends Event {
	/** No other mod sends messages here. */
	public Stream<InterModComms.IMCMessage> getIMCStream() { return Stream.empty(); }
}
