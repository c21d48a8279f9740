// Stand-in for the game engine's Enchantments constants (the enchantments the mod sells), written from the mod's callers.
package net.minecraft.enchantment;

import java.util.function.Predicate;
import net.minecraft.item.ItemStack;

public class Enchantments {
	/**
	 * Matches an item by the end of its string form, whereas the game's enchantments test the
	 * item's class through their enchantment type.
	 */
	private static Predicate<ItemStack> path(String... suffixes) {
		return s -> { String p = String.valueOf(s.func_77973_b()); for (String x : suffixes) if (p.endsWith(x)) return true; return false; };
	}
	private static final Predicate<ItemStack> ARMOR = path("_helmet", "_chestplate", "_leggings", "_boots"), FEET = path("_boots"), HEAD = path("_helmet");
	/**
	 * In the game, efficiency also applies to shears, which none of these suffixes match.
	 */
	private static final Predicate<ItemStack> WEAPON = path("_sword"), DIGGER = path("_pickaxe", "_shovel", "_axe", "_hoe");
	private static final Predicate<ItemStack> BOW = s -> String.valueOf(s.func_77973_b()).equals("bow"), CROSSBOW = path("crossbow");
	/** PROTECTION */
	public static final Enchantment field_180310_c = new Enchantment("protection", "protection", ARMOR);
	/** FIRE_PROTECTION */
	public static final Enchantment field_77329_d = new Enchantment("fire_protection", "protection", ARMOR);
	/** FEATHER_FALLING */
	public static final Enchantment field_180309_e = new Enchantment("feather_falling", null, FEET);
	/** BLAST_PROTECTION */
	public static final Enchantment field_185297_d = new Enchantment("blast_protection", "protection", ARMOR);
	/** PROJECTILE_PROTECTION */
	public static final Enchantment field_180308_g = new Enchantment("projectile_protection", "protection", ARMOR);
	/** RESPIRATION */
	public static final Enchantment field_185298_f = new Enchantment("respiration", null, HEAD);
	/** AQUA_AFFINITY */
	public static final Enchantment field_185299_g = new Enchantment("aqua_affinity", null, HEAD);
	/** THORNS */
	public static final Enchantment field_92091_k = new Enchantment("thorns", null, ARMOR);
	/** DEPTH_STRIDER */
	public static final Enchantment field_185300_i = new Enchantment("depth_strider", null, FEET);
	/** SHARPNESS */
	public static final Enchantment field_185302_k = new Enchantment("sharpness", "damage", WEAPON.or(path("_axe")));
	/** KNOCKBACK */
	public static final Enchantment field_180313_o = new Enchantment("knockback", null, WEAPON);
	/** FIRE_ASPECT */
	public static final Enchantment field_77334_n = new Enchantment("fire_aspect", null, WEAPON);
	/** LOOTING */
	public static final Enchantment field_185304_p = new Enchantment("looting", null, WEAPON);
	/** EFFICIENCY */
	public static final Enchantment field_185305_q = new Enchantment("efficiency", null, DIGGER);
	/** SILK_TOUCH */
	public static final Enchantment field_185306_r = new Enchantment("silk_touch", "drops", DIGGER);
	/** UNBREAKING: anything that wears out */
	public static final Enchantment field_185307_s = new Enchantment("unbreaking", null, s -> s.func_77958_k() > 0);
	/** FORTUNE */
	public static final Enchantment field_185308_t = new Enchantment("fortune", "drops", DIGGER);
	/** POWER */
	public static final Enchantment field_185309_u = new Enchantment("power", null, BOW);
	/** PUNCH */
	public static final Enchantment field_185310_v = new Enchantment("punch", null, BOW);
	/** FLAME */
	public static final Enchantment field_185311_w = new Enchantment("flame", null, BOW);
	/** INFINITY */
	public static final Enchantment field_185312_x = new Enchantment("infinity", null, BOW);
	/** MULTISHOT */
	public static final Enchantment field_222192_G = new Enchantment("multishot", "crossbow", CROSSBOW);
	/** QUICK_CHARGE */
	public static final Enchantment field_222193_H = new Enchantment("quick_charge", null, CROSSBOW);
	/** PIERCING */
	public static final Enchantment field_222194_I = new Enchantment("piercing", "crossbow", CROSSBOW);
}
