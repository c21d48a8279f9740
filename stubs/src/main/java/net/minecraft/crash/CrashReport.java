// Stand-in for the host API type net.minecraft.crash.CrashReport (generated skeleton, written from the mod's callers).
package net.minecraft.crash;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class CrashReport {
	public static CrashReport func_85055_a(Throwable a0, String a1) { return null; }
	public CrashReport() {}
}
