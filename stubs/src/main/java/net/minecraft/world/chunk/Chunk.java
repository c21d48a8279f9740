// Stand-in for the host API type net.minecraft.world.chunk.Chunk (generated skeleton, written from the mod's callers).
package net.minecraft.world.chunk;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class Chunk implements IChunk {
	public Chunk() {}
}
