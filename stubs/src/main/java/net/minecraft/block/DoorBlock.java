// Stand-in for the game engine's DoorBlock (facing and open/closed), written from the mod's callers.
package net.minecraft.block;

import net.minecraft.state.BooleanProperty;
import net.minecraft.state.properties.BlockStateProperties;

public class DoorBlock extends Block {
	/** OPEN */
	public static final BooleanProperty field_176519_b = new BooleanProperty("open");

	public DoorBlock(AbstractBlock.Properties properties) {
		super(properties);
		stateProperties.add(BlockStateProperties.field_208157_J);
		stateProperties.add(field_176519_b);
	}
}
