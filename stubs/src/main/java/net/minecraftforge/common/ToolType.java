// Stand-in for the host API type net.minecraftforge.common.ToolType (generated skeleton, written from the mod's callers).
package net.minecraftforge.common;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public final class ToolType {
	public static ToolType PICKAXE;
	public ToolType() {}
}
