// Stand-in for the game engine's DamageSource (kind of damage and the entity behind it), written from the mod's callers.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;

public class DamageSource {
	/** FALL */
	public static final DamageSource field_76379_h = new DamageSource("fall", null);
	/** damageType */
	public String field_76373_n;
	private final Entity trueSource;
	public DamageSource(String damageType, Entity trueSource) { this.field_76373_n = damageType; this.trueSource = trueSource; }
	/** causePlayerDamage */
	public static DamageSource func_76365_a(PlayerEntity player) { return new DamageSource("player", player); }
	/** getTrueSource */
	public Entity func_76346_g() { return trueSource; }
}
