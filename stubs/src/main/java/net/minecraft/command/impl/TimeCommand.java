// Stand-in for the host API type net.minecraft.command.impl.TimeCommand (generated skeleton, written from the mod's callers).
package net.minecraft.command.impl;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.command.CommandSource;

public class TimeCommand {
	public static int func_198829_a(CommandSource a0, int a1) { return 0; }
	public TimeCommand() {}
}
