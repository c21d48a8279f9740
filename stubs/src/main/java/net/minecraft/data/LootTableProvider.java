// Stand-in for the game's LootTableProvider (writes data/<ns>/loot_tables/<path>.json from a table source such as BlockLootTables), written from the mod's callers.
package net.minecraft.data;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.loot.LootTable;
import net.minecraft.util.ResourceLocation;

public class LootTableProvider implements IDataProvider {
	private final DataGenerator generator;
	private final Supplier<? extends Consumer<BiConsumer<ResourceLocation, LootTable.Builder>>> tables;

	/** e.g. {@code new LootTableProvider(gen, LootTableBlocks::new)} */
	public LootTableProvider(DataGenerator generator, Supplier<? extends Consumer<BiConsumer<ResourceLocation, LootTable.Builder>>> tables) {
		this.generator = generator;
		this.tables = tables;
	}

	public void run() throws IOException {
		try {
			tables.get().accept((id, table) -> {
				try {
					generator.save("data/" + id.func_110624_b() + "/loot_tables/" + id.func_110623_a() + ".json", table.toJson());
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			});
		} catch (UncheckedIOException e) {
			throw e.getCause();
		}
	}
}
