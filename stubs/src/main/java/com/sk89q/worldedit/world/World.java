// Stand-in for WorldEdit's World (a game world blocks can be set in), written from the mod's callers.
package com.sk89q.worldedit.world;

import com.sk89q.worldedit.extent.Extent;

public interface World extends Extent {
}
