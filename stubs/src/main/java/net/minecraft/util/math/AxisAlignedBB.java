// Stand-in for the host API type net.minecraft.util.math.AxisAlignedBB (generated skeleton, written from the mod's callers).
package net.minecraft.util.math;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class AxisAlignedBB {
	public AxisAlignedBB(BlockPos a0) {}
	public AxisAlignedBB func_72314_b(double a0, double a1, double a2) { return null; }
	public AxisAlignedBB() {}
}
