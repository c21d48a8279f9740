// Stand-in for the host API type net.minecraftforge.event.ServerChatEvent (generated skeleton, written from the mod's callers).
package net.minecraftforge.event;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.eventbus.api.Event;

public class ServerChatEvent extends Event {
	public String getMessage() { return null; }
	public ServerPlayerEntity getPlayer() { return null; }
	public ServerChatEvent() {}
}
