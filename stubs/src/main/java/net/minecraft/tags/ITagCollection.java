// Stand-in for the game engine's ITagCollection (tags by id), written from the mod's callers.
package net.minecraft.tags;

import net.minecraft.util.ResourceLocation;

public interface ITagCollection<T> {
	/** getTagByID: an unknown id gives an empty tag */
	ITag<T> func_241834_b(ResourceLocation id);
}
