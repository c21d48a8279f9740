// Stand-in for the host API type com.sk89q.worldedit.WorldEditException (generated skeleton, written from the mod's callers).
package com.sk89q.worldedit;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class WorldEditException extends Exception {
	public WorldEditException() {}
}
