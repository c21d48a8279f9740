// Stand-in for the game engine's WallSignBlock (a sign on a wall, with a facing; named like its item), written from the mod's callers.
package net.minecraft.block;

import net.minecraft.state.properties.BlockStateProperties;

public class WallSignBlock extends AbstractSignBlock {
	public WallSignBlock(AbstractBlock.Properties properties) {
		super(properties);
		stateProperties.add(BlockStateProperties.field_208157_J);
	}

	/** getTranslationKey: the standing sign's ("block.minecraft.oak_sign") */
	public String func_149739_a() { return func_199767_j().func_77658_a(); }
}
