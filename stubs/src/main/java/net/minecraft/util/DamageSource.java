// Stand-in for the host API type net.minecraft.util.DamageSource (generated skeleton, written from the mod's callers).
package net.minecraft.util;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.entity.Entity;

public class DamageSource {
	public String field_76373_n;
	public Entity func_76346_g() { return null; }
	public DamageSource() {}
}
