// Stand-in for the game engine's DropperBlock (a dropper; instanceof marker), written from the mod's callers.
package net.minecraft.block;

public class DropperBlock extends DispenserBlock {
	public DropperBlock(AbstractBlock.Properties properties) { super(properties); }
}
