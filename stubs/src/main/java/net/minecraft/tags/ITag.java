// Stand-in for the game engine's ITag (a named set of items or blocks), written from the mod's callers.
package net.minecraft.tags;

public interface ITag<T> {
	/** contains */
	boolean func_230235_a_(T element);
}
