/*
 * Declares four ore blocks under the worldzciv registry namespace, each with a matching block item
 * in the mod's item group. Each constant is built by registerBlock, which adds the block supplier
 * to the deferred BLOCKS register and then an item supplier to ModItems.ITEMS under the same name.
 * BLOCKS joins the mod event bus through register(eventBus), so the block suppliers run only after
 * that call.
 */
package AlteLor.Blocks;

import AlteLor.Items.ModItemGroup;
import AlteLor.Items.ModItems;

import java.util.function.Supplier;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraftforge.common.ToolType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ModBlocks {
	private static final Logger LOGGER = LogManager.getLogger();

	public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "worldzciv");

	public static void register(IEventBus eventBus) {
		BLOCKS.register(eventBus);
	}
	/**
	 * Logs the name, then registers the block and then its item under one shared name, so every
	 * ore gets both a block id and an item id.
	 */
	private static <T extends Block>RegistryObject<T> registerBlock(String name, Supplier<T> block) {
		LOGGER.info("REGISTERING A BLOCK NOW NAME="+name);
		RegistryObject<T> toReturn = BLOCKS.register(name, block);
		registerBlockItem(name, toReturn);
		return toReturn;
	}
	private static <T extends Block> void registerBlockItem(String name, RegistryObject<T> block) {
		// block.get() sits inside the lambda, so it runs only when the item supplier is invoked,
		// which needs the block to be registered by then.
		ModItems.ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties().func_200916_a(ModItemGroup.ALTELOR_GROUP)));
	}

	/**
	 * All four ores use the same property chain: harvest level 2 with a pickaxe and a value of
	 * 5.0. Only the registry name differs.
	 */
	public static final RegistryObject<Block> RUBY_ORE = registerBlock("ruby_ore", () -> new Block(AbstractBlock.Properties.func_200945_a(Material.field_151576_e).harvestLevel(2).harvestTool(ToolType.PICKAXE).func_235861_h_().func_200943_b(5.0f)));
	public static final RegistryObject<Block> SAPPHIRE_ORE = registerBlock("sapphire_ore", () -> new Block(AbstractBlock.Properties.func_200945_a(Material.field_151576_e).harvestLevel(2).harvestTool(ToolType.PICKAXE).func_235861_h_().func_200943_b(5.0f)));
	public static final RegistryObject<Block> OPAL_ORE = registerBlock("opal_ore", () -> new Block(AbstractBlock.Properties.func_200945_a(Material.field_151576_e).harvestLevel(2).harvestTool(ToolType.PICKAXE).func_235861_h_().func_200943_b(5.0f)));
	public static final RegistryObject<Block> TANZANITE_ORE = registerBlock("tanzanite_ore", () -> new Block(AbstractBlock.Properties.func_200945_a(Material.field_151576_e).harvestLevel(2).harvestTool(ToolType.PICKAXE).func_235861_h_().func_200943_b(5.0f)));
}
