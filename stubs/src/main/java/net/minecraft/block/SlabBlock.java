// Stand-in for the game engine's SlabBlock (bottom, top or double slab), written from the mod's callers.
package net.minecraft.block;

import net.minecraft.state.properties.BlockStateProperties;

public class SlabBlock extends Block {
	public SlabBlock(AbstractBlock.Properties properties) {
		super(properties);
		stateProperties.add(BlockStateProperties.field_208145_at);
	}
}
