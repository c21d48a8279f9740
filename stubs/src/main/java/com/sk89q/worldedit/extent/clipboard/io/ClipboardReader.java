// Stand-in for the host API type com.sk89q.worldedit.extent.clipboard.io.ClipboardReader (generated skeleton, written from the mod's callers).
package com.sk89q.worldedit.extent.clipboard.io;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import com.sk89q.worldedit.extent.clipboard.Clipboard;

public interface ClipboardReader extends Closeable {
	default Clipboard read() { return null; }
}
