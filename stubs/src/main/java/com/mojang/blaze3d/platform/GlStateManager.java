// Stand-in for the host API type com.mojang.blaze3d.platform.GlStateManager (generated skeleton, written from the mod's callers).
package com.mojang.blaze3d.platform;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class GlStateManager {
	public static void func_227605_A_() {}
	public static void func_227619_H_() {}
	public static void func_227621_I_() {}
	public static void func_227626_N_() {}
	public static void func_227627_O_() {}
	public static void func_227670_b_(double a0, double a1, double a2) {}
	public static void func_227702_d_(float a0, float a1, float a2, float a3) {}
	public static void func_227731_j_() {}
	public static void func_227734_k_() {}
	public GlStateManager() {}
}
