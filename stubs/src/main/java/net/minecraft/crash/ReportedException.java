// Stand-in for the host API type net.minecraft.crash.ReportedException (generated skeleton, written from the mod's callers).
package net.minecraft.crash;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class ReportedException extends RuntimeException {
	public ReportedException(CrashReport a0) {}
	public ReportedException() {}
}
