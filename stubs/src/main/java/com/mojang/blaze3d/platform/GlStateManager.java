// Stand-in for blaze3d's GlStateManager (GL state calls, no-ops here), written from the mod's callers.
package com.mojang.blaze3d.platform;

public class GlStateManager {
	public static void func_227605_A_() {}
	public static void func_227619_H_() {}
	public static void func_227621_I_() {}
	/** pushMatrix */
	public static void func_227626_N_() {}
	/** popMatrix */
	public static void func_227627_O_() {}
	/** translated */
	public static void func_227670_b_(double x, double y, double z) {}
	/** color4f */
	public static void func_227702_d_(float r, float g, float b, float a) {}
	public static void func_227731_j_() {}
	public static void func_227734_k_() {}
}
