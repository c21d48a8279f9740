// Stand-in for the host API type net.minecraftforge.fml.event.server.ServerLifecycleEvent (generated skeleton, written from the mod's callers).
package net.minecraftforge.fml.event.server;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class ServerLifecycleEvent extends net.minecraftforge.eventbus.api.Event {
	public ServerLifecycleEvent() {}
}
