// Stand-in for the host API type net.minecraft.util.math.RayTraceResult (generated skeleton, written from the mod's callers).
package net.minecraft.util.math;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.util.math.vector.Vector3d;

public abstract class RayTraceResult {
	public RayTraceResult.Type func_216346_c() { return null; }
	public Vector3d func_216347_e() { return null; }
	public RayTraceResult() {}
	public enum Type {
		MISS, BLOCK, ENTITY;
	}
}
