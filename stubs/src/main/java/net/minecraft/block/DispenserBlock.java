// Stand-in for the game engine's DispenserBlock (a dispenser; instanceof marker), written from the mod's callers.
package net.minecraft.block;

public class DispenserBlock extends ContainerBlock {
	public DispenserBlock(AbstractBlock.Properties properties) { super(properties); }
}
