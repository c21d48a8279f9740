// Stand-in for the host API type net.minecraftforge.fml.event.server.FMLServerStoppingEvent (generated skeleton, written from the mod's callers).
package net.minecraftforge.fml.event.server;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class FMLServerStoppingEvent extends ServerLifecycleEvent {
	public FMLServerStoppingEvent() {}
}
