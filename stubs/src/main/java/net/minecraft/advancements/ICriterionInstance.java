// Stand-in for the game's ICriterionInstance (an advancement condition; plain), written from the mod's callers.
package net.minecraft.advancements;

public interface ICriterionInstance {
}
