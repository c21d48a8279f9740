// Stand-in for WorldEdit's Transform (maps a clipboard offset to a world offset), written from the mod's callers.
package com.sk89q.worldedit.math.transform;

import com.sk89q.worldedit.math.BlockVector3;

public interface Transform {
	BlockVector3 apply(BlockVector3 offset);
}
