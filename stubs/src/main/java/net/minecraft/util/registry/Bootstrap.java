// Stand-in for the game's registry bootstrap: the table of vanilla (and other mods') blocks and items the mod names, with their kind, item and tags, and the mob mod's maka, written from the mod's callers.
package net.minecraft.util.registry;

import crates.CrateBlock;
import net.minecraft.block.AbstractBlock;
import net.minecraft.block.AbstractRailBlock;
import net.minecraft.block.AnvilBlock;
import net.minecraft.block.BrewingStandBlock;
import net.minecraft.block.DispenserBlock;
import net.minecraft.block.DropperBlock;
import net.minecraft.block.EnchantingTableBlock;
import net.minecraft.block.FenceGateBlock;
import net.minecraft.block.FurnaceBlock;
import net.minecraft.block.HopperBlock;
import net.minecraft.block.PistonBlock;
import net.minecraft.block.RedstoneTorchBlock;
import net.minecraft.block.TNTBlock;
import net.minecraft.block.TorchBlock;
import net.minecraft.block.TrapDoorBlock;
import net.minecraft.block.TrappedChestBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BushBlock;
import net.minecraft.block.ChestBlock;
import net.minecraft.block.CropsBlock;
import net.minecraft.block.DoorBlock;
import net.minecraft.block.FallingBlock;
import net.minecraft.block.SaplingBlock;
import net.minecraft.block.SlabBlock;
import net.minecraft.block.StandingSignBlock;
import net.minecraft.block.WallSignBlock;
import net.minecraft.block.material.Material;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.passive.AnimalEntity;
import net.minecraft.item.BlockItem;
import net.minecraft.item.EggItem;
import net.minecraft.item.Item;
import net.minecraft.state.IntegerProperty;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.registries.ForgeRegistries;

public class Bootstrap {
	private static final Material AIR = Material.field_151579_a, ROCK = Material.field_151576_e, SOLID = new Material(true, true, false),
			CLEAR = new Material(true, false, false), PLANT = new Material(false, false, false), WATER = new Material(false, false, true);
	private static boolean done;

	/** Fills ForgeRegistries.BLOCKS, then ITEMS; run once, by ForgeRegistries. Tags are minecraft: unless written "forge:". */
	public static synchronized void register() {
		if (done) return;
		done = true;
		b("air", new Block(p(AIR)));
		nb("cave_air", new Block(p(AIR)));
		nb("water", new Block(p(WATER)));
		// Lava shares the water material instance here, so material alone cannot tell them apart;
		// in the game lava has its own material.
		nb("lava", new Block(p(WATER)));
		b("bedrock", new Block(p(ROCK)));
		b("stone", new Block(p(ROCK)), "base_stone_overworld", "forge:stone");
		b("granite", new Block(p(ROCK)), "base_stone_overworld", "forge:stone");
		b("diorite", new Block(p(ROCK)), "base_stone_overworld", "forge:stone");
		b("andesite", new Block(p(ROCK)), "base_stone_overworld", "forge:stone");
		b("cobblestone", new Block(p(ROCK)), "forge:cobblestone");
		b("sandstone", new Block(p(ROCK)));
		b("obsidian", new Block(p(ROCK)));
		b("crying_obsidian", new Block(p(ROCK)));
		b("glowstone", new Block(p(SOLID)));
		b("gravel", new FallingBlock(p(SOLID)));
		b("sand", new FallingBlock(p(SOLID)));
		b("red_sand", new FallingBlock(p(SOLID)));
		b("soul_sand", new Block(p(SOLID)));
		b("dirt", new Block(p(SOLID)), "forge:dirt");
		b("grass_block", new Block(p(SOLID)));
		b("farmland", new Block(p(SOLID)));
		b("grass_path", new Block(p(SOLID)));
		b("coal_ore", new Block(p(ROCK)), "forge:ores");
		b("iron_ore", new Block(p(ROCK)), "forge:ores");
		b("gold_ore", new Block(p(ROCK)), "forge:ores");
		b("redstone_ore", new Block(p(ROCK)), "forge:ores");
		b("diamond_ore", new Block(p(ROCK)), "forge:ores");
		b("emerald_ore", new Block(p(ROCK)), "forge:ores");
		b("coal_block", new Block(p(ROCK)), "forge:storage_blocks");
		b("iron_block", new Block(p(ROCK)), "forge:storage_blocks");
		b("gold_block", new Block(p(ROCK)), "forge:storage_blocks");
		b("redstone_block", new Block(p(ROCK)), "forge:storage_blocks");
		b("diamond_block", new Block(p(ROCK)), "forge:storage_blocks");
		b("emerald_block", new Block(p(ROCK)), "forge:storage_blocks");
		b("oak_log", new Block(p(SOLID)), "logs");
		b("birch_log", new Block(p(SOLID)), "logs");
		b("stripped_oak_log", new Block(p(SOLID)), "logs");
		b("stripped_birch_log", new Block(p(SOLID)), "logs");
		b("oak_leaves", new Block(p(CLEAR)), "leaves");
		b("oak_planks", new Block(p(SOLID)), "planks");
		b("oak_slab", new SlabBlock(p(SOLID)), "slabs");
		b("cobblestone_slab", new SlabBlock(p(ROCK)), "slabs");
		b("smooth_stone_slab", new SlabBlock(p(ROCK)), "slabs");
		b("oak_sapling", new SaplingBlock(p(PLANT)));
		b("dark_oak_sapling", new SaplingBlock(p(PLANT)));
		b("jungle_sapling", new SaplingBlock(p(PLANT)));
		named("cocoa_beans", nb("cocoa", new Block(p(PLANT)) {{ stateProperties.add(BlockStateProperties.field_208157_J); stateProperties.add(new IntegerProperty("age", 0, 2)); }}));
		Item.field_179220_a.put(nb("pamhc2trees:pamapple", new Block(p(PLANT)) {{ stateProperties.add(new IntegerProperty("age", 0, 7)); }}), item("apple", new Item(new Item.Properties())));
		b("chest", new ChestBlock(p(CLEAR)), "forge:chests");
		b("oak_door", new DoorBlock(p(CLEAR)));
		b("trapped_chest", new TrappedChestBlock(p(CLEAR)), "forge:chests");
		b("crates:crate", new CrateBlock(p(CLEAR)));
		b("oak_trapdoor", new TrapDoorBlock(p(CLEAR)));
		b("oak_fence_gate", new FenceGateBlock(p(CLEAR)));
		b("furnace", new FurnaceBlock(p(ROCK)));
		b("hopper", new HopperBlock(p(ROCK)));
		b("piston", new PistonBlock(p(ROCK)));
		b("dropper", new DropperBlock(p(ROCK)));
		b("dispenser", new DispenserBlock(p(ROCK)));
		b("tnt", new TNTBlock(p(SOLID)));
		// Torch and redstone torch get plain block items with no wall form; in the game their
		// items place a wall torch when used against a wall.
		b("torch", new TorchBlock(p(PLANT)));
		b("redstone_torch", new RedstoneTorchBlock(p(PLANT)));
		b("anvil", new AnvilBlock(p(ROCK)));
		b("enchanting_table", new EnchantingTableBlock(p(ROCK)));
		b("brewing_stand", new BrewingStandBlock(p(ROCK)));
		b("rail", new AbstractRailBlock(p(PLANT)) {});
		nb("fire", new Block(p(PLANT)));
		nb("nether_portal", new Block(p(PLANT)));
		Block sign = nb("oak_sign", new StandingSignBlock(p(CLEAR)), "signs");
		Item signItem = item("oak_sign", new BlockItem(sign, new Item.Properties().func_200917_a(16)));
		Item.field_179220_a.put(nb("oak_wall_sign", new WallSignBlock(p(CLEAR)), "signs"), signItem);
		nb("pamhc2crops:pamsoybeancrop", new CropsBlock(p(PLANT)));
		b("sugar_cane", new Block(p(PLANT)) {{ stateProperties.add(new IntegerProperty("age", 0, 15)); }});
		b("grass", new BushBlock(p(PLANT)));
		b("tall_grass", new BushBlock(p(PLANT)));
		b("lily_pad", new BushBlock(p(PLANT)));
		named("wheat_seeds", nb("wheat", new CropsBlock(p(PLANT))));
		named("carrot", nb("carrots", new CropsBlock(p(PLANT))));
		named("potato", nb("potatoes", new CropsBlock(p(PLANT))));
		named("beetroot_seeds", nb("beetroots", new CropsBlock(p(PLANT), 3)));
		named("sweet_berries", nb("sweet_berry_bush", new BushBlock(p(PLANT)) {{ stateProperties.add(new IntegerProperty("age", 0, 3)); }}));
		// plain items: stack size, durability, ids
		i(64, 0, "diamond", "emerald", "coal", "redstone", "iron_ingot", "gold_ingot", "wheat", "sugar", "book", "bone_meal", "green_dye", "bread",
				"baked_potato", "beetroot", "beef", "cooked_beef", "porkchop", "cooked_porkchop", "mutton", "chicken", "cod", "tropical_fish", "pumpkin_pie",
				"sheep_spawn_egg", "cow_spawn_egg", "chicken_spawn_egg", "pig_spawn_egg", "pamhc2foodcore:applejuiceitem", "pamhc2foodcore:baconandeggsitem", "pamhc2foodextended:energydrinkitem",
				"lycanitesmobs:whirlwindcharge", "lycanitesmobs:hellfireballcharge", "rotten_flesh", "bone", "arrow", "gunpowder", "leather", "feather",
				"pamhc2foodcore:freshwateritem", "pamhc2foodcore:saltitem", "pamhc2foodcore:flouritem", "pamhc2foodcore:cheeseitem", "pamhc2foodcore:freshmilkitem",
				"pamhc2foodcore:doughitem", "pamhc2crops:quinoaitem");
		i(16, 0, "bucket");
		item("egg", new EggItem(new Item.Properties().func_200917_a(16)));
		i(1, 0, "milk_bucket", "water_bucket", "enchanted_book");
		i(1, 59, "wooden_pickaxe", "wooden_hoe");
		i(1, 131, "stone_pickaxe", "stone_axe", "stone_sword");
		i(1, 250, "iron_pickaxe", "iron_axe", "iron_sword");
		i(1, 32, "golden_axe", "golden_sword");
		i(1, 1561, "diamond_pickaxe", "diamond_axe", "diamond_sword");
		i(1, 384, "bow");
		i(1, 336, "shield");
		// Armor pieces and the netherite sword get no durability here, only a stack size of 1; in
		// the game every one of these items can be damaged.
		i(1, 0, "iron_helmet", "iron_chestplate", "iron_leggings", "iron_boots", "diamond_helmet", "diamond_chestplate", "diamond_leggings", "diamond_boots",
				"netherite_sword", "netherite_helmet", "netherite_chestplate", "netherite_leggings", "netherite_boots", "chainmail_leggings");
		i(1, 64, "flint_and_steel");
		// These tags hold only the listed ids; in the game the fishes tag also holds salmon,
		// pufferfish and cooked fish, and the coals tag also holds charcoal.
		itemTag("fishes", "cod", "tropical_fish");
		itemTag("coals", "coal");
		// the mob mod's maka, a creature whose babies are named "Baby Maka"
		EntityType<AnimalEntity> maka = EntityType.Builder.<AnimalEntity>func_220322_a((type, world) -> new AnimalEntity(type, world) {
			public ITextComponent func_200200_C_() { return func_70631_g_() ? new StringTextComponent("Baby Maka") : super.func_200200_C_(); }
		}, EntityClassification.CREATURE).func_206830_a("lycanitesmobs:maka");
		maka.setRegistryName(new ResourceLocation("lycanitesmobs:maka"));
		ForgeRegistries.ENTITIES.register(maka);
	}

	private static AbstractBlock.Properties p(Material material) { return AbstractBlock.Properties.func_200945_a(material); }

	/** A block with its block item of the same id. */
	private static Block b(String id, Block block, String... tags) {
		item(id, new BlockItem(nb(id, block, tags), new Item.Properties()));
		return block;
	}

	/** A block without an item of its own. */
	private static Block nb(String id, Block block, String... tags) {
		block.setRegistryName(new ResourceLocation(id));
		for (String tag : tags) block.getTags().add(new ResourceLocation(tag));
		ForgeRegistries.BLOCKS.register(block);
		return block;
	}

	/** The item that places a block but is named as an item ("item.minecraft.wheat_seeds"). */
	private static void named(String id, Block block) {
		item(id, new BlockItem(block, new Item.Properties()) {
			public String func_77658_a() { return func_200256_a(); }
		});
	}

	private static void i(int stackSize, int maxDamage, String... ids) {
		for (String id : ids) item(id, new Item(maxDamage > 0 ? new Item.Properties().func_200918_c(maxDamage) : new Item.Properties().func_200917_a(stackSize)));
	}

	private static Item item(String id, Item item) {
		item.setRegistryName(new ResourceLocation(id));
		ForgeRegistries.ITEMS.register(item);
		return item;
	}

	private static void itemTag(String tag, String... ids) {
		for (String id : ids) ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)).getTags().add(new ResourceLocation(tag));
	}
}
