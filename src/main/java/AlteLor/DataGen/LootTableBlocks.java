/*
 * Builds block loot tables for the four gem ores, each dropping its own gem with a Fortune bonus
 * on the count. Each table goes through the overridden registration method, which also records the
 * block in knownBlocks. getKnownBlocks returns that set, so the base class checks for tables only
 * on these blocks, not on every registered block.
 */
package AlteLor.DataGen;

import AlteLor.Blocks.ModBlocks;
import AlteLor.Items.ModItems;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.data.loot.BlockLootTables;
import net.minecraft.enchantment.Enchantments;
import net.minecraft.item.Item;
import net.minecraft.loot.ItemLootEntry;
import net.minecraft.loot.LootPool;
import net.minecraft.loot.LootTable;
import net.minecraft.loot.functions.ApplyBonus;

public class LootTableBlocks extends BlockLootTables
{
    /**
     * Filled only as tables are registered, and returned by getKnownBlocks.
     */
    private final Set<Block> knownBlocks = new HashSet<>();

    /**
     * The base call must stay: it stores the table, and the block is then remembered for the
     * known-block check.
     */
    @Override
    protected void func_218507_a(Block block, LootTable.Builder builder){
        super.func_218507_a(block, builder);
        knownBlocks.add(block);
    }

    @Override
    protected void addTables() {
        // Each lambda gets the ore block and builds its table; the dropped item is the matching
        // gem, not the ore block.
        this.func_218522_a(ModBlocks.RUBY_ORE.get(), ruby -> droppingWithFortune(ruby, ModItems.RUBY.get()));
        this.func_218522_a(ModBlocks.TANZANITE_ORE.get(), tanzanite -> droppingWithFortune(tanzanite, ModItems.TANZANITE.get()));
        this.func_218522_a(ModBlocks.OPAL_ORE.get(), opal -> droppingWithFortune(opal, ModItems.OPAL.get()));
        this.func_218522_a(ModBlocks.SAPPHIRE_ORE.get(), sapphire -> droppingWithFortune(sapphire, ModItems.SAPPHIRE.get()));
    }


    /**
     * Builds a table with one pool holding one entry for the item, with ApplyBonus for the Fortune
     * enchantment adjusting the dropped count.
     */
    private static LootTable.Builder droppingWithFortune(Block block, Item item) {
        return LootTable.func_216119_b().func_216040_a(func_218552_a(item, LootPool.func_216096_a().func_216045_a(ItemLootEntry.func_216168_a(item).func_212841_b_(ApplyBonus.func_215869_a(Enchantments.field_185308_t)))));
    }


    private void registerEmpty(Block b){
        func_218507_a(b, LootTable.func_216119_b());
    }


    @Override
    protected Iterable<Block> getKnownBlocks() {
        return knownBlocks;
    }
}
