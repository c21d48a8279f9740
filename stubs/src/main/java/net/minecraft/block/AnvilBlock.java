// Stand-in for the game engine's AnvilBlock (an anvil; instanceof marker), written from the mod's callers.
package net.minecraft.block;

public class AnvilBlock extends FallingBlock {
	public AnvilBlock(AbstractBlock.Properties properties) { super(properties); }
}
