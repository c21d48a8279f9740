// Stand-in for the game engine's Food (hunger, saturation and effects of an edible item), written from the mod's callers.
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.potion.EffectInstance;

public class Food {
	private final int hunger;
	private final float saturation;
	private final List<Supplier<EffectInstance>> effects;
	private Food(int hunger, float saturation, List<Supplier<EffectInstance>> effects) { this.hunger = hunger; this.saturation = saturation; this.effects = effects; }
	public static class Builder {
		private int hunger;
		private float saturation;
		private final List<Supplier<EffectInstance>> effects = new ArrayList<>();
		/** Forge: effect(supplier, probability) */
		public Food.Builder effect(Supplier<EffectInstance> effect, float probability) { effects.add(effect); return this; }
		/** build */
		public Food func_221453_d() { return new Food(hunger, saturation, effects); }
		/** saturation */
		public Food.Builder func_221454_a(float s) { saturation = s; return this; }
		/** hunger */
		public Food.Builder func_221456_a(int h) { hunger = h; return this; }
	}
}
