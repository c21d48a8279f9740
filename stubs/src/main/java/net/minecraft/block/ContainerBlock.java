// Stand-in for the game engine's ContainerBlock (a block with a container tile entity; type only), written from the mod's callers.
package net.minecraft.block;

public abstract class ContainerBlock extends Block {
	protected ContainerBlock(AbstractBlock.Properties properties) { super(properties); }
}
