// Stand-in for the host API type net.minecraft.util.math.BlockRayTraceResult (generated skeleton, written from the mod's callers).
package net.minecraft.util.math;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class BlockRayTraceResult extends RayTraceResult {
	public BlockPos func_216350_a() { return null; }
	public BlockRayTraceResult() {}
}
