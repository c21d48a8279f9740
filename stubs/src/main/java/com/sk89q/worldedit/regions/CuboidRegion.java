// Stand-in for WorldEdit's CuboidRegion (a box of block positions, corners included), written from the mod's callers.
package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.math.BlockVector3;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CuboidRegion implements Region {
	private BlockVector3 min, max;

	public CuboidRegion(BlockVector3 min, BlockVector3 max) {
		this.min = min;
		this.max = max;
	}

	public BlockVector3 getMinimumPoint() { return min; }
	public BlockVector3 getMaximumPoint() { return max; }

	public void contract(BlockVector3... changes) {
		for (BlockVector3 c : changes) {
			max = max.add(BlockVector3.at(Math.min(c.getX(), 0), Math.min(c.getY(), 0), Math.min(c.getZ(), 0)));
			min = min.add(BlockVector3.at(Math.max(c.getX(), 0), Math.max(c.getY(), 0), Math.max(c.getZ(), 0)));
		}
	}

	/** Bottom layer first; empty once contracted to nothing. */
	public Iterator<BlockVector3> iterator() {
		List<BlockVector3> all = new ArrayList<>();
		for (int y = min.getY(); y <= max.getY(); y++)
			for (int z = min.getZ(); z <= max.getZ(); z++)
				for (int x = min.getX(); x <= max.getX(); x++) all.add(BlockVector3.at(x, y, z));
		return all.iterator();
	}
}
