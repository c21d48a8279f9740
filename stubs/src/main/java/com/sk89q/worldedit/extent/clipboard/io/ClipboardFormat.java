// Stand-in for the host API type com.sk89q.worldedit.extent.clipboard.io.ClipboardFormat (generated skeleton, written from the mod's callers).
package com.sk89q.worldedit.extent.clipboard.io;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public interface ClipboardFormat {
	default ClipboardReader getReader(InputStream a0) { return null; }
}
