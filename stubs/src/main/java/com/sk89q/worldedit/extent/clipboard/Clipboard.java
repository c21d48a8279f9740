// Stand-in for WorldEdit's Clipboard (block ids in a box, read from a schematic), written from the mod's callers.
package com.sk89q.worldedit.extent.clipboard;

import com.sk89q.worldedit.extent.Extent;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.Region;

public interface Clipboard extends Extent {
	/** Size of the region (x, y, z). */
	BlockVector3 getDimensions();
	/** The live region: contracting it limits what is pasted. */
	Region getRegion();
	/** The paste origin: it lands on the position pasted to (here the box's lowest corner). */
	BlockVector3 getOrigin();
	String getBlock(BlockVector3 position);
}
