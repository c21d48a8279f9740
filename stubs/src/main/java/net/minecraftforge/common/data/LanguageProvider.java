// Stand-in for Forge's LanguageProvider (writes assets/<ns>/lang/<locale>.json: translation key -> shown name), written from the mod's callers.
package net.minecraftforge.common.data;

import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.function.Supplier;
import net.minecraft.block.Block;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.IDataProvider;
import net.minecraft.item.Item;

/**
 * Collects names from addTranslations, then saves them. A repeated key silently replaces the
 * earlier name here, whereas Forge's provider throws on a duplicate key.
 */
public abstract class LanguageProvider implements IDataProvider {
	private final DataGenerator generator;
	private final String modid, locale;
	private final JsonObject names = new JsonObject();

	public LanguageProvider(DataGenerator generator, String modid, String locale) {
		this.generator = generator;
		this.modid = modid;
		this.locale = locale;
	}

	protected abstract void addTranslations();

	public void addBlock(Supplier<? extends Block> block, String name) { names.addProperty(block.get().func_149739_a(), name); }

	public void addItem(Supplier<? extends Item> item, String name) { names.addProperty(item.get().func_77658_a(), name); }

	public void run() throws IOException {
		addTranslations();
		generator.save("assets/" + modid + "/lang/" + locale + ".json", names);
	}
}
