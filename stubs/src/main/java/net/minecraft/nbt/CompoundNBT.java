// Stand-in for the host API type net.minecraft.nbt.CompoundNBT (generated skeleton, written from the mod's callers).
package net.minecraft.nbt;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class CompoundNBT implements INBT {
	public ListNBT func_150295_c(String a0, int a1) { return null; }
	public INBT func_218657_a(String a0, INBT a1) { return null; }
	public CompoundNBT() {}
}
