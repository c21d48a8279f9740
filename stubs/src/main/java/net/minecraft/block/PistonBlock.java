// Stand-in for the game engine's PistonBlock (a piston; instanceof marker), written from the mod's callers.
package net.minecraft.block;

public class PistonBlock extends DirectionalBlock {
	public PistonBlock(AbstractBlock.Properties properties) { super(properties); }
}
