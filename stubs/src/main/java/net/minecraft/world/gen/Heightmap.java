// Stand-in for the host API type net.minecraft.world.gen.Heightmap (generated skeleton, written from the mod's callers).
package net.minecraft.world.gen;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class Heightmap {
	public Heightmap() {}
	public enum Type {
		WORLD_SURFACE_WG, WORLD_SURFACE, OCEAN_FLOOR_WG, OCEAN_FLOOR, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES;
	}
}
