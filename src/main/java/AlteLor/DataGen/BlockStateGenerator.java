/*
 * Generates block-state and block-model files in the "worldzciv" namespace for the four gem ores,
 * each as a simple block with one model for every state.
 */
package AlteLor.DataGen;

import AlteLor.Blocks.ModBlocks;

import net.minecraft.block.Block;
import net.minecraft.data.DataGenerator;
import net.minecraftforge.client.model.generators.BlockStateProvider;
import net.minecraftforge.common.data.ExistingFileHelper;

public class BlockStateGenerator extends BlockStateProvider {

    public BlockStateGenerator(DataGenerator gen, ExistingFileHelper exFileHelper) {
        super(gen, "worldzciv", exFileHelper);
    }

    @Override
    protected void registerStatesAndModels() {
        // simpleBlock gives each ore a single full-cube model textured from block/<path>, so each
        // ore needs a texture under that name.
        simpleBlock(ModBlocks.RUBY_ORE.get());
        simpleBlock(ModBlocks.OPAL_ORE.get());
        simpleBlock(ModBlocks.TANZANITE_ORE.get());
        simpleBlock(ModBlocks.SAPPHIRE_ORE.get());
    }
}
