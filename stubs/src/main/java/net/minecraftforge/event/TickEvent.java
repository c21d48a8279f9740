// Stand-in for the host API type net.minecraftforge.event.TickEvent (generated skeleton, written from the mod's callers).
package net.minecraftforge.event;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.world.World;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.LogicalSide;

public class TickEvent extends Event {
	public TickEvent.Phase phase;
	public LogicalSide side;
	public TickEvent() {}
	public enum Phase {
		START, END;
	}
	public static class PlayerTickEvent extends TickEvent {
		public PlayerEntity player;
		public PlayerTickEvent() {}
	}
	public static class WorldTickEvent extends TickEvent {
		public World world;
		public WorldTickEvent() {}
	}
	public enum Type { WORLD, PLAYER, CLIENT, SERVER, RENDER;
	}
}
