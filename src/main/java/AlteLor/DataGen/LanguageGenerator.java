/*
 * Writes the en_us language file for the "worldzciv" namespace, giving an English display name for
 * each ore block and each gem, peach and token item. A block or item left out here shows its raw
 * translation key in game.
 */
package AlteLor.DataGen;

import AlteLor.Blocks.ModBlocks;
import AlteLor.Items.ModItems;

import net.minecraft.data.DataGenerator;
import net.minecraftforge.common.data.LanguageProvider;

public class LanguageGenerator extends LanguageProvider {

    public LanguageGenerator(DataGenerator gen) {
        super(gen,"worldzciv", "en_us");
    }

    @Override
    protected void addTranslations() {
        // addBlock and addItem take the registry objects and work out each translation key from
        // them.
        addBlock(ModBlocks.OPAL_ORE, "Opal Ore");
        addBlock(ModBlocks.RUBY_ORE, "Ruby Ore");
        addBlock(ModBlocks.SAPPHIRE_ORE, "Sapphire Ore");
        addBlock(ModBlocks.TANZANITE_ORE, "Tanzanite Ore");

        addItem(ModItems.RUBY, "Ruby");
        addItem(ModItems.SAPPHIRE, "Sapphire");
        addItem(ModItems.TANZANITE, "Tanzanite");
        addItem(ModItems.OPAL, "Opal");
        addItem(ModItems.IMMORTAL_PEACH, "Immortal Peach");
        addItem(ModItems.SUN_TOKEN, "Sun Token");
        addItem(ModItems.MOON_TOKEN, "Moon Token");


    }
}
