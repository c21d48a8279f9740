/*
 * Generates item model files in the "worldzciv" namespace for mod spawn eggs, the four ore block
 * items and the plain gem, peach and token items. Spawn eggs are found by scanning the item
 * registry, so eggs made in CWEntities need no entry here. Ore items become children of the block
 * models written by BlockStateGenerator. Flat items are built by singleTex, which passes one
 * texture per layer to generated.
 */
package AlteLor.DataGen;

import AlteLor.Blocks.ModBlocks;
import AlteLor.Items.ModItems;
import AlteLor.main;

import net.minecraft.block.Block;
import net.minecraft.data.DataGenerator;
import net.minecraft.item.Item;
import net.minecraft.item.SpawnEggItem;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraftforge.client.model.generators.ItemModelBuilder;
import net.minecraftforge.client.model.generators.ItemModelProvider;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.fml.RegistryObject;

public class ItemModelGenerator extends ItemModelProvider {

    public ItemModelGenerator(DataGenerator generator, ExistingFileHelper existingFileHelper) {
        super(generator, "worldzciv", existingFileHelper);
    }

    @Override
    protected void registerModels() {

        // Checking the registry namespace keeps eggs from vanilla and other mods out; each match
        // gets a model named by its registry path, parented on the vanilla spawn-egg template.
        for(Item i : Registry.field_212630_s){
            if(i instanceof SpawnEggItem && i.getRegistryName().func_110624_b().equals("worldzciv")){
                getBuilder(i.getRegistryName().func_110623_a())
                        .parent(getExistingFile(new ResourceLocation("item/template_spawn_egg")));
            }
        }

        //Ores
        toBlock(ModBlocks.SAPPHIRE_ORE.get());
        toBlock(ModBlocks.RUBY_ORE.get());
        toBlock(ModBlocks.OPAL_ORE.get());
        toBlock(ModBlocks.TANZANITE_ORE.get());


        //Items
        singleTex(ModItems.IMMORTAL_PEACH);
        singleTex(ModItems.SAPPHIRE);
        singleTex(ModItems.TANZANITE);
        singleTex(ModItems.RUBY);
        singleTex(ModItems.OPAL);
        singleTex(ModItems.MOON_TOKEN);
        singleTex(ModItems.SUN_TOKEN);

    }

    /**
     * A block registered as ruby_ore gets an item model ruby_ore whose parent is block/ruby_ore
     * under the namespace main.prefix uses, so the block model must exist when this runs.
     */
    private void toBlock(Block b){
        toBlockModel(b, b.getRegistryName().func_110623_a());
    }

    private void toBlockModel(Block b, String model){
        toBlockModel(b, main.prefix("block/" + model));
    }

    private void toBlockModel(Block b, ResourceLocation model){
           withExistingParent(b.getRegistryName().func_110623_a(), model);
    }

    /**
     * Model name and texture both come from the registry id's path, so an item registered as ruby
     * uses texture item/ruby.
     */
    private ItemModelBuilder singleTex(RegistryObject<Item> item){
        return generated(item.getId().func_110623_a(), main.prefix("item/" + item.getId().func_110623_a()));
    }

    /**
     * Each location is bound in order to layer0, layer1 and so on. singleTex passes one location,
     * so only layer0 is set; with no locations the model has no layers.
     */
    private ItemModelBuilder generated(String name, ResourceLocation... layers){
        ItemModelBuilder builder = withExistingParent(name, "item/generated");
        for (int i = 0; i < layers.length; i++){
            builder = builder.texture("layer" + i, layers[i]);
        }
        return builder;
    }

}
