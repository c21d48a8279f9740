// Stand-in for the host API type net.minecraft.client.renderer.BufferBuilder (generated skeleton, written from the mod's callers).
package net.minecraft.client.renderer;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import com.mojang.blaze3d.vertex.IVertexBuilder;
import net.minecraft.client.renderer.vertex.VertexFormat;

public class BufferBuilder implements IVertexBuilder {
	public void func_181668_a(int a0, VertexFormat a1) {}
	public IVertexBuilder func_225582_a_(double a0, double a1, double a2) { return null; }
	public BufferBuilder() {}
}
