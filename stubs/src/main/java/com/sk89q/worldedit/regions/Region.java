// Stand-in for WorldEdit's Region (a set of block positions), written from the mod's callers.
package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.math.BlockVector3;

public interface Region extends Iterable<BlockVector3> {
	/** Shrinks the region: a negative component moves that axis's upper face in, a positive one the lower face. */
	void contract(BlockVector3... changes) throws RegionOperationException;
}
