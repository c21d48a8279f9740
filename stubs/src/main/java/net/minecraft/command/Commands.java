// Stand-in for the host API type net.minecraft.command.Commands (generated skeleton, written from the mod's callers).
package net.minecraft.command;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

public class Commands {
	public CommandDispatcher<CommandSource> func_197054_a() { return null; }
	public static <T> RequiredArgumentBuilder<CommandSource, T> func_197056_a(String a0, ArgumentType<T> a1) { return null; }
	public static LiteralArgumentBuilder<CommandSource> func_197057_a(String a0) { return null; }
	public Commands() {}
	public enum EnvironmentType { ALL, DEDICATED, INTEGRATED;
	}
}
