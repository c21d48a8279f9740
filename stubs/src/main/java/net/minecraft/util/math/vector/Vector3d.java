// Stand-in for the host API type net.minecraft.util.math.vector.Vector3d (generated skeleton, written from the mod's callers).
package net.minecraft.util.math.vector;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class Vector3d {
	public Vector3d(double a0, double a1, double a2) {}
	public double field_72448_b;
	public double field_72449_c;
	public double field_72450_a;
	public Vector3d() {}
}
