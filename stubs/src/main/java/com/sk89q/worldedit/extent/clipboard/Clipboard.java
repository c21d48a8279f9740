// Stand-in for the host API type com.sk89q.worldedit.extent.clipboard.Clipboard (generated skeleton, written from the mod's callers).
package com.sk89q.worldedit.extent.clipboard;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import com.sk89q.worldedit.extent.Extent;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.Region;

public interface Clipboard extends Extent {
	default BlockVector3 getDimensions() { return null; }
	default Region getRegion() { return null; }
}
