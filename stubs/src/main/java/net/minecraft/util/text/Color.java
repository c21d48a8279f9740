// Stand-in for the host API type net.minecraft.util.text.Color (generated skeleton, written from the mod's callers).
package net.minecraft.util.text;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class Color {
	public static Color func_240744_a_(TextFormatting a0) { return null; }
	public Color() {}
}
