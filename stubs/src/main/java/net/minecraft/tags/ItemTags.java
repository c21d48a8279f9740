// Stand-in for the game engine's ItemTags (item tags; an item is in the tags listed for it by the vanilla table), written from the mod's callers.
package net.minecraft.tags;

import net.minecraft.item.Item;

public class ItemTags {
	/** getCollection */
	public static ITagCollection<Item> func_199903_a() { return id -> item -> item.getTags().contains(id); }
}
