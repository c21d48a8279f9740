// Stand-in for the host API type net.minecraft.nbt.StringNBT (generated skeleton, written from the mod's callers).
package net.minecraft.nbt;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class StringNBT implements INBT {
	public static StringNBT func_229705_a_(String a0) { return null; }
	public StringNBT() {}
}
