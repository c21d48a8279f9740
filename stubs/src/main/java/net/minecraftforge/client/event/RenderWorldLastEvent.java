// Stand-in for the host API type net.minecraftforge.client.event.RenderWorldLastEvent (generated skeleton, written from the mod's callers).
package net.minecraftforge.client.event;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraftforge.eventbus.api.Event;

public class RenderWorldLastEvent extends Event {
	public float getPartialTicks() { return 0; }
	public RenderWorldLastEvent() {}
}
