// Stand-in for the host API type net.minecraftforge.fml.event.server.FMLServerStartingEvent (generated skeleton, written from the mod's callers).
package net.minecraftforge.fml.event.server;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class FMLServerStartingEvent extends ServerLifecycleEvent {
	public FMLServerStartingEvent() {}
}
