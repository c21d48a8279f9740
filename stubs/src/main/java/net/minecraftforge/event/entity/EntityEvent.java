// Stand-in for the host API type net.minecraftforge.event.entity.EntityEvent (generated skeleton, written from the mod's callers).
package net.minecraftforge.event.entity;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

public class EntityEvent extends Event {
	public Entity getEntity() { return null; }
	public EntityEvent() {}
	public static class EnteringChunk extends EntityEvent {
		public int getNewChunkX() { return 0; }
		public int getNewChunkZ() { return 0; }
		public int getOldChunkX() { return 0; }
		public int getOldChunkZ() { return 0; }
		public EnteringChunk() {}
	}
}
