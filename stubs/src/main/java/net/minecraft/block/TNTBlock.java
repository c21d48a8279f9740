// Stand-in for the game engine's TNTBlock (TNT; instanceof marker), written from the mod's callers.
package net.minecraft.block;

public class TNTBlock extends Block {
	public TNTBlock(AbstractBlock.Properties properties) { super(properties); }
}
