// Stand-in for the game engine's Effects constants, written from the mod's callers.
package net.minecraft.potion;

public class Effects {
	/** MINING_FATIGUE */
	public static final Effect field_76419_f = new Effect("mining_fatigue");
	/** STRENGTH */
	public static final Effect field_76420_g = new Effect("strength");
	/** REGENERATION */
	public static final Effect field_76428_l = new Effect("regeneration");
	/** RESISTANCE */
	public static final Effect field_76429_m = new Effect("resistance");
}
