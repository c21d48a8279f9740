// Stand-in for the host API type net.minecraft.command.CommandSource (generated skeleton, written from the mod's callers).
package net.minecraft.command;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.entity.Entity;
import net.minecraft.world.server.ServerWorld;

public class CommandSource {
	public Entity func_197022_f() { return null; }
	public ServerWorld func_197023_e() { return null; }
	public boolean func_197034_c(int a0) { return false; }
	public CommandSource() {}
}
