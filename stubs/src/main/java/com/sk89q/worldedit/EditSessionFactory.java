// Stand-in for WorldEdit's EditSessionFactory, written from the mod's callers.
package com.sk89q.worldedit;

import com.sk89q.worldedit.world.World;

public class EditSessionFactory {
	/** maxBlocks (-1: no limit) is not enforced. */
	public EditSession getEditSession(World world, int maxBlocks) { return new EditSession(world); }
}
