// Stand-in for the host API type net.minecraftforge.common.util.Constants (generated skeleton, written from the mod's callers).
package net.minecraftforge.common.util;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class Constants {
	public Constants() {}
	public static class NBT {
		public static final int TAG_STRING = 8;
	}
}
