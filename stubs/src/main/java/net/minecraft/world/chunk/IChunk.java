// Stand-in for the host API type net.minecraft.world.chunk.IChunk (generated skeleton, written from the mod's callers).
package net.minecraft.world.chunk;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public interface IChunk {
}
