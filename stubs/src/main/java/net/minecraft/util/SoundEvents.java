// Stand-in for the host API type net.minecraft.util.SoundEvents (generated skeleton, written from the mod's callers).
package net.minecraft.util;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class SoundEvents {
	public static SoundEvent field_187930_hd;
	public static SoundEvent field_187934_hh;
	public static SoundEvent field_190021_aL;
	public SoundEvents() {}
}
