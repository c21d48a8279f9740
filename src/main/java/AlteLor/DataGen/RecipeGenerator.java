/*
 * Generates two shaped crafting recipes that make the sun and moon tokens from items in the
 * imported ItemRegistry. These are the same tokens EntityCWGhost hands out for diamonds and
 * emeralds. Each recipe is saved through the consumer under an id taken from its result item.
 */
package AlteLor.DataGen;

import AlteLor.Items.ModItems;

import java.util.function.Consumer;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.IFinishedRecipe;
import net.minecraft.data.RecipeProvider;
import net.minecraft.data.ShapedRecipeBuilder;
import net.minecraft.util.IItemProvider;

import pam.pamhc2foodcore.init.ItemRegistry;

public class RecipeGenerator extends RecipeProvider {

    public RecipeGenerator(DataGenerator generatorIn) {
        super(generatorIn);
    }

    @Override
    protected void func_200404_a(Consumer<IFinishedRecipe> consumer) {
        // Three apple juice items stacked down the middle column make one sun token. The
        // "has_item" criterion unlocks the recipe once the player holds apple juice.
        ShapedRecipeBuilder.func_200470_a(ModItems.SUN_TOKEN.get())
                .func_200462_a('#', ItemRegistry.applejuiceitem)
                .func_200472_a(" # ")
                .func_200472_a(" # ")
                .func_200472_a(" # ")
                .func_200465_a("has_item", this.func_200403_a(ItemRegistry.applejuiceitem))
                .func_200464_a(consumer);

        // Same column shape with bacon and eggs gives a moon token. Each token has only one
        // recipe, since a second recipe for the same result would get the same default id.
        ShapedRecipeBuilder.func_200470_a(ModItems.MOON_TOKEN.get())
                .func_200462_a('#', ItemRegistry.baconandeggsitem)
                .func_200472_a(" # ")
                .func_200472_a(" # ")
                .func_200472_a(" # ")
                .func_200465_a("has_item", this.func_200403_a(ItemRegistry.baconandeggsitem))
                .func_200464_a(consumer);
    }
}
