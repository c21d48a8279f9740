// Stand-in for the host API type com.sk89q.worldedit.forge.ForgeAdapter (generated skeleton, written from the mod's callers).
package com.sk89q.worldedit.forge;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import com.sk89q.worldedit.world.World;

public class ForgeAdapter {
	public static World adapt(net.minecraft.world.World a0) { return null; }
	public ForgeAdapter() {}
}
