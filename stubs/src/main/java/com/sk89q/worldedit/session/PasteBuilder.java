// Stand-in for the host API type com.sk89q.worldedit.session.PasteBuilder (generated skeleton, written from the mod's callers).
package com.sk89q.worldedit.session;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import com.sk89q.worldedit.function.operation.Operation;
import com.sk89q.worldedit.math.BlockVector3;

public class PasteBuilder {
	public Operation build() { return null; }
	public PasteBuilder ignoreAirBlocks(boolean a0) { return null; }
	public PasteBuilder to(BlockVector3 a0) { return null; }
	public PasteBuilder() {}
}
