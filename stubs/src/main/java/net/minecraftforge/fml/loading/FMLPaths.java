// Stand-in for the host API type net.minecraftforge.fml.loading.FMLPaths (generated skeleton, written from the mod's callers).
package net.minecraftforge.fml.loading;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public enum FMLPaths {
	GAMEDIR, MODSDIR, CONFIGDIR;
	public Path get() { return null; }
}
