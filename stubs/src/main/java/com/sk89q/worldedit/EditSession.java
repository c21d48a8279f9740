// Stand-in for the host API type com.sk89q.worldedit.EditSession (generated skeleton, written from the mod's callers).
package com.sk89q.worldedit;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import com.sk89q.worldedit.extent.Extent;

public class EditSession implements Extent, AutoCloseable {
	public void close() {}
	public EditSession() {}
}
