// Stand-in for the host API type com.sk89q.worldedit.session.ClipboardHolder (generated skeleton, written from the mod's callers).
package com.sk89q.worldedit.session;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import com.sk89q.worldedit.extent.Extent;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.math.transform.Transform;

public class ClipboardHolder {
	public ClipboardHolder(Clipboard a0) {}
	public PasteBuilder createPaste(Extent a0) { return null; }
	public void setTransform(Transform a0) {}
	public ClipboardHolder() {}
}
