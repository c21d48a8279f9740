// Stand-in for the game engine's Structure (a kind of generated structure, by registry name), written from the mod's callers.
package net.minecraft.world.gen.feature.structure;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistryEntry;

public abstract class Structure<C> extends ForgeRegistryEntry<Structure<?>> {
	/** RUINED_PORTAL */
	public static final Structure<?> field_236372_h_ = register("ruined_portal");
	/** FORTRESS */
	public static final Structure<?> field_236378_n_ = register("fortress");
	/** END_CITY */
	public static final Structure<?> field_236379_o_ = register("endcity");
	/** BURIED_TREASURE */
	public static final Structure<?> field_236380_p_ = register("buried_treasure");
	/** VILLAGE */
	public static final Structure<?> field_236381_q_ = register("village");
	/** NETHER_FOSSIL */
	public static final Structure<?> field_236382_r_ = register("nether_fossil");
	/** BASTION_REMNANT */
	public static final Structure<?> field_236383_s_ = register("bastion_remnant");

	// the game's other structure kinds
	static {
		for (String name : "pillager_outpost mineshaft mansion jungle_pyramid desert_pyramid igloo shipwreck swamp_hut stronghold monument ocean_ruin".split(" ")) register(name);
	}

	private static Structure<?> register(String name) {
		Structure<?> structure = new Structure<Object>() {}.setRegistryName(new ResourceLocation(name));
		ForgeRegistries.STRUCTURE_FEATURES.register(structure);
		return structure;
	}

	/** getStructureName: its registry name */
	public String func_143025_a() { return getRegistryName().toString(); }
}
