// Stand-in for the host API type com.sk89q.worldedit.regions.Region (generated skeleton, written from the mod's callers).
package com.sk89q.worldedit.regions;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import com.sk89q.worldedit.math.BlockVector3;

public interface Region extends Iterable<BlockVector3> {
	default void contract(BlockVector3... a0) {}
}
