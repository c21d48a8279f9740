// Stand-in for the game engine's SoundEvents constants (identity only), written from the mod's callers.
package net.minecraft.util;

public class SoundEvents {
	public static final SoundEvent field_187930_hd = new SoundEvent(), field_187934_hh = new SoundEvent(), field_190021_aL = new SoundEvent();
}
