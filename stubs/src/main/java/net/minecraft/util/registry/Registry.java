// Stand-in for the game engine's Registry (vanilla's view of the block and item registries), written from the mod's callers.
package net.minecraft.util.registry;

import java.util.Iterator;
import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Registry<T extends IForgeRegistryEntry<T>> implements Iterable<T> {
	/** BLOCK */
	public static final Registry<Block> field_212618_g = new Registry<>(ForgeRegistries.BLOCKS);
	/** ITEM */
	public static final Registry<Item> field_212630_s = new Registry<>(ForgeRegistries.ITEMS);
	private final IForgeRegistry<T> forge;

	private Registry(IForgeRegistry<T> forge) { this.forge = forge; }

	/** getKey: the id of the object (minecraft:air when it is not registered) */
	public ResourceLocation func_177774_c(T value) { return forge.getKey(value); }

	public Iterator<T> iterator() { return forge.iterator(); }
}
