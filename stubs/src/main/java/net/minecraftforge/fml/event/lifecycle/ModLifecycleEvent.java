// Stand-in for the host API type net.minecraftforge.fml.event.lifecycle.ModLifecycleEvent (generated skeleton, written from the mod's callers).
package net.minecraftforge.fml.event.lifecycle;

import java.util.*;
import java.util.stream.Stream;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.InterModComms;

public class ModLifecycleEvent extends Event {
	public Stream<InterModComms.IMCMessage> getIMCStream() { return null; }
	public ModLifecycleEvent() {}
}
