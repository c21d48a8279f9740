// Stand-in for the game's BlockLootTables (the loot table of each block; run through LootTableProvider), written from the mod's callers.
package net.minecraft.data.loot;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import net.minecraft.block.Block;
import net.minecraft.loot.ILootFunctionConsumer;
import net.minecraft.loot.LootTable;
import net.minecraft.loot.functions.ILootFunction;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.ResourceLocation;

public class BlockLootTables implements Consumer<BiConsumer<ResourceLocation, LootTable.Builder>> {
	private final Map<Block, LootTable.Builder> tables = new HashMap<>();

	/** Hands the table of each known block to {@code out}, as "ns:blocks/path". Known blocks without a table are skipped. */
	public void accept(BiConsumer<ResourceLocation, LootTable.Builder> out) {
		addTables();
		for (Block block : getKnownBlocks()) {
			LootTable.Builder table = tables.get(block);
			ResourceLocation id = block.getRegistryName();
			if (table != null) out.accept(new ResourceLocation(id.func_110624_b(), "blocks/" + id.func_110623_a()), table);
		}
	}

	/** Forge: fills the tables (subclasses). */
	protected void addTables() {}

	/** Forge: the blocks whose tables are written. */
	protected Iterable<Block> getKnownBlocks() { return tables.keySet(); }

	/** registerLootTable */
	protected void func_218507_a(Block block, LootTable.Builder table) { tables.put(block, table); }

	/** registerLootTable from a function of the block */
	public void func_218522_a(Block block, Function<Block, LootTable.Builder> factory) { func_218507_a(block, factory.apply(block)); }

	/** withExplosionDecay: adds the explosion-decay function to {@code builder}. */
	public static <T> T func_218552_a(IItemProvider item, ILootFunctionConsumer<T> builder) {
		return builder.func_212841_b_(ILootFunction.IBuilder.named("minecraft:explosion_decay"));
	}
}
