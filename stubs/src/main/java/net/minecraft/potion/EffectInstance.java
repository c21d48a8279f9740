// Stand-in for the game engine's EffectInstance (an effect with duration and amplifier on a living entity), written from the mod's callers.
package net.minecraft.potion;

public class EffectInstance {
	private final Effect effect;
	private final int duration, amplifier;
	public EffectInstance(Effect effect, int duration, int amplifier) { this.effect = effect; this.duration = duration; this.amplifier = amplifier; }
	/** getPotion */
	public Effect func_188419_a() { return effect; }
	public String toString() { return effect + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
