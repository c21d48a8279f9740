// Stand-in for the host API type net.minecraftforge.event.entity.player.PlayerEvent (generated skeleton, written from the mod's callers).
package net.minecraftforge.event.entity.player;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent {
	public PlayerEntity getPlayer() { return null; }
	public PlayerEvent() {}
	public static class Clone extends PlayerEvent {
		public boolean isWasDeath() { return false; }
		public Clone() {}
	}
	public static class PlayerLoggedInEvent extends PlayerEvent {
		public PlayerLoggedInEvent() {}
	}
}
