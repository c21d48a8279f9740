// Stand-in for WorldEdit's Extent (something blocks can be set in), written from the mod's callers.
package com.sk89q.worldedit.extent;

import com.sk89q.worldedit.math.BlockVector3;

public interface Extent {
	/** {@code blockId} as in a schematic palette, e.g. "minecraft:oak_stairs[facing=north]". */
	boolean setBlock(BlockVector3 position, String blockId);
}
