// Stand-in for the game engine's TrapDoorBlock (a trapdoor; instanceof marker), written from the mod's callers.
package net.minecraft.block;

public class TrapDoorBlock extends HorizontalBlock {
	public TrapDoorBlock(AbstractBlock.Properties properties) { super(properties); }
}
