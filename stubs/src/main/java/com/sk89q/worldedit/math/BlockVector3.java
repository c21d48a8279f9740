// Stand-in for the host API type com.sk89q.worldedit.math.BlockVector3 (generated skeleton, written from the mod's callers).
package com.sk89q.worldedit.math;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public final class BlockVector3 {
	public static BlockVector3 at(double a0, double a1, double a2) { return null; }
	public static BlockVector3 at(int a0, int a1, int a2) { return null; }
	public int getY() { return 0; }
	public BlockVector3() {}
}
