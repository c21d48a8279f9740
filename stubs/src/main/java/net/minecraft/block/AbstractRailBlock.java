// Stand-in for the game engine's AbstractRailBlock (a rail block; instanceof marker), written from the mod's callers.
package net.minecraft.block;

public abstract class AbstractRailBlock extends Block {
	protected AbstractRailBlock(AbstractBlock.Properties properties) { super(properties); }
}
