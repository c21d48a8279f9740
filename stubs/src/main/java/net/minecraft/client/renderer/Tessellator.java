// Stand-in for the host API type net.minecraft.client.renderer.Tessellator (generated skeleton, written from the mod's callers).
package net.minecraft.client.renderer;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class Tessellator {
	public BufferBuilder func_178180_c() { return null; }
	public static Tessellator func_178181_a() { return null; }
	public void func_78381_a() {}
	public Tessellator() {}
}
