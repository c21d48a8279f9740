// Stand-in for the host API type net.minecraft.network.PacketBuffer (generated skeleton, written from the mod's callers).
package net.minecraft.network;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class PacketBuffer {
	public String func_150789_c(int a0) { return null; }
	public PacketBuffer func_211400_a(String a0, int a1) { return null; }
	public boolean readBoolean() { return false; }
	public double readDouble() { return 0; }
	public PacketBuffer writeBoolean(boolean a0) { return null; }
	public PacketBuffer writeDouble(double a0) { return null; }
	public PacketBuffer() {}
}
