// Stand-in for the game engine's EnchantingTableBlock (an enchanting table; instanceof marker), written from the mod's callers.
package net.minecraft.block;

public class EnchantingTableBlock extends ContainerBlock {
	public EnchantingTableBlock(AbstractBlock.Properties properties) { super(properties); }
}
