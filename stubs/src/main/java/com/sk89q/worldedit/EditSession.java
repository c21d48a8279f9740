// Stand-in for WorldEdit's EditSession (blocks set through it go straight into its world), written from the mod's callers.
package com.sk89q.worldedit;

import com.sk89q.worldedit.extent.Extent;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;

public class EditSession implements Extent, AutoCloseable {
	private final World world;

	public EditSession(World world) { this.world = world; }

	public boolean setBlock(BlockVector3 position, String blockId) { return world.setBlock(position, blockId); }

	public void close() {}
}
