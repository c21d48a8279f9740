// Stand-in for the host API type net.minecraft.util.math.ChunkPos (generated skeleton, written from the mod's callers).
package net.minecraft.util.math;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class ChunkPos {
	public ChunkPos() {}
}
