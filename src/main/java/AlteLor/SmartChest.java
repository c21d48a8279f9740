/*
 * A Block built from one Material constant whose render-type override returns MODEL.
 */
package AlteLor;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockRenderType;
import net.minecraft.block.BlockState;
import net.minecraft.block.material.Material;

public class SmartChest extends Block {

	public SmartChest() {
		super(AbstractBlock.Properties.func_200945_a(Material.field_151576_e));
	}
	
	public BlockRenderType func_149645_b(BlockState blockState) { return BlockRenderType.MODEL; }
    
}
