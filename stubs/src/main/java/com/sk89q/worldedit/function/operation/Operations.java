// Stand-in for the host API type com.sk89q.worldedit.function.operation.Operations (generated skeleton, written from the mod's callers).
package com.sk89q.worldedit.function.operation;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class Operations {
	public static void complete(Operation a0) {}
	public Operations() {}
}
