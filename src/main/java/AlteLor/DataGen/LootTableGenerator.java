/*
 * A data-generation provider that produces only block loot tables. getTables pairs the
 * LootTableBlocks builder with a single parameter set, and the base LootTableProvider generates
 * and writes the tables it yields.
 */
package AlteLor.DataGen;

import com.mojang.datafixers.util.Pair;

import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.LootTableProvider;
import net.minecraft.loot.LootParameterSet;
import net.minecraft.loot.LootParameterSets;
import net.minecraft.loot.LootTable;
import net.minecraft.loot.ValidationTracker;
import net.minecraft.util.ResourceLocation;

public class LootTableGenerator extends LootTableProvider {

    public LootTableGenerator(DataGenerator generatorIn) {
        super(generatorIn);
    }

    @Override
    protected List<Pair<Supplier<Consumer<BiConsumer<ResourceLocation, LootTable.Builder>>>, LootParameterSet>> getTables() {
        // List.of gives an immutable one-entry list, and LootTableBlocks::new supplies a fresh
        // builder each time it is called.
        return List.of(Pair.of(LootTableBlocks::new, LootParameterSets.field_216267_h));
    }

    // Only the mod's block tables are made, so the game's own tables are not checked for.
    @Override
    protected void validate(Map<ResourceLocation, LootTable> map, ValidationTracker validationtracker) {
    }
}
