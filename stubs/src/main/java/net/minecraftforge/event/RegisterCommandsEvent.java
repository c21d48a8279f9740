// Stand-in for the host API type net.minecraftforge.event.RegisterCommandsEvent (generated skeleton, written from the mod's callers).
package net.minecraftforge.event;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.command.CommandSource;
import net.minecraftforge.eventbus.api.Event;

public class RegisterCommandsEvent extends Event {
	public CommandDispatcher<CommandSource> getDispatcher() { return null; }
	public RegisterCommandsEvent() {}
}
