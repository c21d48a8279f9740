// Stand-in for the host API type com.sk89q.worldedit.regions.RegionOperationException (generated skeleton, written from the mod's callers).
package com.sk89q.worldedit.regions;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class RegionOperationException extends com.sk89q.worldedit.WorldEditException {
	public RegionOperationException() {}
}
