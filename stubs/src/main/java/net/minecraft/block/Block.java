// Stand-in for the game engine's Block (registry identity, translation key, states, item, tags, drops), written from the mod's callers.
package net.minecraft.block;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.state.Property;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorldReader;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public class Block extends AbstractBlock implements IItemProvider {
	/** The properties of this block's states; subclasses add theirs in their constructor. */
	protected final List<Property<?>> stateProperties = new ArrayList<>();
	private final Map<Map<Property<?>, Comparable<?>>, BlockState> states = new HashMap<>();
	private final Set<ResourceLocation> tags = new HashSet<>();
	private BlockState defaultState;

	public Block(AbstractBlock.Properties properties) { super(properties); }

	/** getBlockFromItem: the block of a block item, else air */
	public static Block func_149634_a(Item item) { return item instanceof BlockItem ? ((BlockItem) item).func_179223_d() : Blocks.field_150350_a; }

	/** getTranslationKey: "block.<namespace>.<path>" */
	public String func_149739_a() {
		ResourceLocation name = getRegistryName();
		return name == null ? "block.unregistered" : "block." + name.func_110624_b() + "." + name.func_110623_a().replace('/', '.');
	}

	/** getDefaultState: every property at its first allowed value */
	public synchronized BlockState func_176223_P() {
		if (defaultState == null) {
			Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
			for (Property<?> property : stateProperties) values.put(property, property.func_177700_c().get(0));
			defaultState = stateFor(values);
		}
		return defaultState;
	}

	/** The one state of this block with these values. */
	synchronized BlockState stateFor(Map<Property<?>, Comparable<?>> values) { return states.computeIfAbsent(values, v -> new BlockState(this, v)); }

	/** asItem: the item of this block, air when it has none */
	public Item func_199767_j() { return Item.field_179220_a.getOrDefault(this, Items.field_190931_a); }

	/** getDrops: one of the block's item, nothing when it has none */
	public static List<ItemStack> func_220070_a(BlockState state, ServerWorld world, BlockPos pos, TileEntity tileEntity) {
		Item item = state.func_177230_c().func_199767_j();
		return item == Items.field_190931_a ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(new ItemStack(item)));
	}

	/** spawnDrops: the drops as item entities at the middle of the block */
	public static void func_220075_c(BlockState state, World world, BlockPos pos) {
		for (ItemStack stack : func_220070_a(state, null, pos, null))
			world.func_217376_c(new ItemEntity(world, pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.5, stack));
	}

	/** Forge: this block */
	public Block getBlock() { return this; }

	/** Forge: the ids of the block tags this block is in (minecraft:logs, forge:dirt, ...) */
	public Set<ResourceLocation> getTags() { return tags; }

	/** Forge: the tile entity a block placed in the world gets (null: none). */
	public TileEntity createTileEntity(BlockState state, IWorldReader world) { return null; }

	public String toString() { return "Block{" + getRegistryName() + "}"; }
}
