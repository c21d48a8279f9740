// Stand-in for the host API type net.minecraftforge.event.entity.player.PlayerContainerEvent (generated skeleton, written from the mod's callers).
package net.minecraftforge.event.entity.player;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.inventory.container.Container;

public class PlayerContainerEvent extends PlayerEvent {
	public Container getContainer() { return null; }
	public PlayerContainerEvent() {}
	public static class Close extends PlayerContainerEvent {
		public Close() {}
	}
	public static class Open extends PlayerContainerEvent {
		public Open() {}
	}
}
