// Stand-in for the host API type net.minecraft.potion.Effects (generated skeleton, written from the mod's callers).
package net.minecraft.potion;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class Effects {
	public static Effect field_76419_f;
	public static Effect field_76420_g;
	public static Effect field_76428_l;
	public static Effect field_76429_m;
	public Effects() {}
}
