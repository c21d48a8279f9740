// Stand-in for the host API type net.minecraft.network.play.ServerPlayNetHandler (generated skeleton, written from the mod's callers).
package net.minecraft.network.play;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.network.IPacket;

public class ServerPlayNetHandler {
	public void func_147359_a(IPacket<?> a0) {}
	public ServerPlayNetHandler() {}
}
