// Stand-in for the host API type net.minecraftforge.event.entity.living.LivingSpawnEvent (generated skeleton, written from the mod's callers).
package net.minecraftforge.event.entity.living;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class LivingSpawnEvent extends LivingEvent {
	public double getX() { return 0; }
	public double getY() { return 0; }
	public double getZ() { return 0; }
	public LivingSpawnEvent() {}
	public static class CheckSpawn extends LivingSpawnEvent {
		public CheckSpawn() {}
	}
}
