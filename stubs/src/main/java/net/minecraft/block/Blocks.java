// Stand-in for the host API type net.minecraft.block.Blocks (generated skeleton, written from the mod's callers).
package net.minecraft.block;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class Blocks {
	public static Block field_150348_b;
	public static Block field_150350_a;
	public static Block field_150351_n;
	public static Block field_150354_m;
	public static Block field_150357_h;
	public static Block field_150425_aM;
	public static Block field_150426_aN;
	public static Block field_196608_cF;
	public static Block field_196611_F;
	public static Block field_196622_bq;
	public static Block field_196662_n;
	public Blocks() {}
}
