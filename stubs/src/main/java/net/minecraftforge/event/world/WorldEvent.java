// Stand-in for the host API type net.minecraftforge.event.world.WorldEvent (generated skeleton, written from the mod's callers).
package net.minecraftforge.event.world;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.world.IWorld;
import net.minecraftforge.eventbus.api.Event;

public class WorldEvent extends Event {
	public IWorld getWorld() { return null; }
	public WorldEvent() {}
	public static class Load extends WorldEvent {
		public Load() {}
	}
}
