// Stand-in for the host API type net.minecraftforge.common.util.BlockSnapshot (generated skeleton, written from the mod's callers).
package net.minecraftforge.common.util;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class BlockSnapshot {
	public BlockSnapshot() {}
}
