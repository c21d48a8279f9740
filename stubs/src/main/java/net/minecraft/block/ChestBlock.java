// Stand-in for the game engine's ChestBlock (facing and single/left/right type; places a 27-slot chest tile entity), written from the mod's callers.
package net.minecraft.block;

import net.minecraft.state.EnumProperty;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.state.properties.ChestType;
import net.minecraft.tileentity.ChestTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.world.IWorldReader;

public class ChestBlock extends AbstractChestBlock<ChestTileEntity> {
	/** TYPE */
	public static final EnumProperty<ChestType> field_196314_b = new EnumProperty<>("type", ChestType.class, ChestType.values());

	public ChestBlock(AbstractBlock.Properties properties) {
		super(properties);
		stateProperties.add(BlockStateProperties.field_208157_J);
		stateProperties.add(field_196314_b);
	}

	/** getDirectionToAttached: where the other half of a double chest is, seen from the facing: a LEFT half has it clockwise, a RIGHT half counter-clockwise */
	public static Direction func_196311_i(BlockState state) {
		Direction facing = state.func_177229_b(BlockStateProperties.field_208157_J);
		return state.func_177229_b(field_196314_b) == ChestType.LEFT ? facing.func_176746_e() : facing.func_176735_f();
	}

	public TileEntity createTileEntity(BlockState state, IWorldReader world) { return new ChestTileEntity(); }
}
