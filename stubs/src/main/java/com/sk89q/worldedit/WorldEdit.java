// Stand-in for the host API type com.sk89q.worldedit.WorldEdit (generated skeleton, written from the mod's callers).
package com.sk89q.worldedit;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class WorldEdit {
	public EditSessionFactory getEditSessionFactory() { return null; }
	public static WorldEdit getInstance() { return null; }
	public WorldEdit() {}
}
