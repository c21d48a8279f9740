// Stand-in for the game engine's BlockRenderType (how a block is drawn), written from the mod's callers.
package net.minecraft.block;

public enum BlockRenderType {
	INVISIBLE, ENTITYBLOCK_ANIMATED, MODEL;
}
