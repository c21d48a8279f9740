// Stand-in for the game engine's BushBlock (a plant that sits on the ground (base of crops and saplings)), written from the mod's callers.
package net.minecraft.block;

public class BushBlock extends Block {
	public BushBlock(AbstractBlock.Properties properties) { super(properties); }
}
