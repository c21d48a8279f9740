// Stand-in for Forge's BlockStateProvider (writes assets/<ns>/blockstates/<block>.json and the block's cube model), written from the mod's callers.
package net.minecraftforge.client.model.generators;

import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.block.Block;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.IDataProvider;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.data.ExistingFileHelper;

/**
 * Writes a one-variant blockstate and a cube_all model for each block given to simpleBlock. Unlike
 * Forge, this stub ignores modid and ExistingFileHelper, so a missing texture raises no error.
 */
public abstract class BlockStateProvider implements IDataProvider {
	private final DataGenerator generator;
	private final List<Block> simpleBlocks = new ArrayList<>();

	public BlockStateProvider(DataGenerator generator, String modid, ExistingFileHelper existingFileHelper) { this.generator = generator; }

	protected abstract void registerStatesAndModels();

	/** One state showing the model <ns>:block/<path>, a cube with the texture <ns>:block/<path> on all sides. */
	public void simpleBlock(Block block) { simpleBlocks.add(block); }

	public void run() throws IOException {
		registerStatesAndModels();
		for (Block block : simpleBlocks) {
			ResourceLocation id = block.getRegistryName();
			String ns = id.func_110624_b(), model = ns + ":block/" + id.func_110623_a();
			JsonObject variant = new JsonObject();
			variant.addProperty("model", model);
			JsonObject variants = new JsonObject();
			variants.add("", variant);
			JsonObject state = new JsonObject();
			state.add("variants", variants);
			generator.save("assets/" + ns + "/blockstates/" + id.func_110623_a() + ".json", state);
			JsonObject textures = new JsonObject();
			textures.addProperty("all", model);
			JsonObject cube = new JsonObject();
			cube.addProperty("parent", "minecraft:block/cube_all");
			cube.add("textures", textures);
			generator.save("assets/" + ns + "/models/block/" + id.func_110623_a() + ".json", cube);
		}
	}
}
