// Stand-in for the game engine's StandingSignBlock (a sign on the ground), written from the mod's callers.
package net.minecraft.block;

public class StandingSignBlock extends AbstractSignBlock {
	public StandingSignBlock(AbstractBlock.Properties properties) { super(properties); }
}
