// Stand-in for the game engine's ModifiableAttributeInstance (an entity's value of one attribute), written from the mod's callers.
package net.minecraft.entity.ai.attributes;

public class ModifiableAttributeInstance {
	private final Attribute attribute;
	private final double base;
	public ModifiableAttributeInstance(Attribute attribute, double base) { this.attribute = attribute; this.base = base; }
	/** getValue (no modifiers are applied in the stand-in) */
	public double func_111126_e() { return base; }
}
