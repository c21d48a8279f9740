// Stand-in for the game engine's Attributes constants, written from the mod's callers.
package net.minecraft.entity.ai.attributes;

public class Attributes {
	/** MAX_HEALTH */
	public static final Attribute field_233818_a_ = new Attribute("generic.max_health", 20);
	/** MOVEMENT_SPEED */
	public static final Attribute field_233821_d_ = new Attribute("generic.movement_speed", 0.7);
	/** ATTACK_DAMAGE */
	public static final Attribute field_233823_f_ = new Attribute("generic.attack_damage", 2);
	/** ATTACK_SPEED */
	public static final Attribute field_233825_h_ = new Attribute("generic.attack_speed", 4);
}
