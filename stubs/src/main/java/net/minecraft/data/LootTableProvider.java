// Stand-in for the game's LootTableProvider (writes data/<ns>/loot_tables/<path>.json from the table sources a subclass gives, such as BlockLootTables), written from the mod's callers.
package net.minecraft.data;

import com.mojang.datafixers.util.Pair;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.loot.LootParameterSet;
import net.minecraft.loot.LootTable;
import net.minecraft.loot.ValidationTracker;
import net.minecraft.util.ResourceLocation;

public class LootTableProvider implements IDataProvider {
	private final DataGenerator generator;

	public LootTableProvider(DataGenerator generator) { this.generator = generator; }

	/** Forge: the table sources, each with the kind of its tables (the game's own tables: none in the stand-in). */
	protected List<Pair<Supplier<Consumer<BiConsumer<ResourceLocation, LootTable.Builder>>>, LootParameterSet>> getTables() { return List.of(); }

	/** Forge: checks the built tables (the stand-in has none of the game's own tables to check for). */
	protected void validate(Map<ResourceLocation, LootTable> tables, ValidationTracker tracker) {}

	public void run() throws IOException {
		Map<ResourceLocation, LootTable> tables = new LinkedHashMap<>();
		for (Pair<Supplier<Consumer<BiConsumer<ResourceLocation, LootTable.Builder>>>, LootParameterSet> source : getTables())
			source.getFirst().get().accept((id, table) -> tables.put(id, table.build(source.getSecond())));
		validate(tables, new ValidationTracker());
		for (Map.Entry<ResourceLocation, LootTable> table : tables.entrySet())
			generator.save("data/" + table.getKey().func_110624_b() + "/loot_tables/" + table.getKey().func_110623_a() + ".json", table.getValue().toJson());
	}
}
