// Stand-in for the host API type com.sk89q.worldedit.world.World (generated skeleton, written from the mod's callers).
package com.sk89q.worldedit.world;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import com.sk89q.worldedit.extent.Extent;

public interface World extends Extent {
}
