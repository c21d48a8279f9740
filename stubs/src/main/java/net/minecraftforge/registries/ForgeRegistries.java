// Stand-in for Forge's ForgeRegistries (the game registries, filled with the vanilla entries the mod names), written from the mod's callers.
package net.minecraftforge.registries;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityType;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Bootstrap;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.feature.structure.Structure;

public class ForgeRegistries {
	/** Defaulted: unknown ids give minecraft:air. */
	public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>(new ResourceLocation("air"));
	public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>(new ResourceLocation("air"));
	public static final IForgeRegistry<EntityType<?>> ENTITIES = new ForgeRegistry<>(null);
	public static final IForgeRegistry<Biome> BIOMES = new ForgeRegistry<>(null);
	public static final IForgeRegistry<Structure<?>> STRUCTURE_FEATURES = new ForgeRegistry<>(null);

	static {
		Bootstrap.register();
		Object structures = Structure.field_236372_h_; // loads Structure, whose vanilla kinds register themselves
	}
}
