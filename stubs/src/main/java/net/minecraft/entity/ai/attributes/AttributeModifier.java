// Stand-in for the game engine's AttributeModifier (an amount added to an attribute), written from the mod's callers.
package net.minecraft.entity.ai.attributes;

import java.util.UUID;

public class AttributeModifier {
	final UUID id;
	final String name;
	final double amount;
	final Operation operation;
	public AttributeModifier(UUID id, String name, double amount, Operation operation) { this.id = id; this.name = name; this.amount = amount; this.operation = operation; }
	/** getAmount */
	public double func_111164_d() { return amount; }
	public String toString() { return "AttributeModifier{amount=" + amount + ", operation=" + operation + ", name='" + name + "', id=" + id + "}"; }
	public enum Operation {
		ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL;
	}
}
