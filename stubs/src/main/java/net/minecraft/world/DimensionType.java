// Stand-in for the host API type net.minecraft.world.DimensionType (generated skeleton, written from the mod's callers).
package net.minecraft.world;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.util.ResourceLocation;

public class DimensionType {
	public static ResourceLocation field_242710_a;
	public DimensionType() {}
}
