// Stand-in for the host API type com.sk89q.worldedit.EditSessionFactory (generated skeleton, written from the mod's callers).
package com.sk89q.worldedit;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import com.sk89q.worldedit.world.World;

public class EditSessionFactory {
	public EditSession getEditSession(World a0, int a1) { return null; }
	public EditSessionFactory() {}
}
