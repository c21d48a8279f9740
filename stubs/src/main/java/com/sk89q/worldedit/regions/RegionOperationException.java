// Stand-in for WorldEdit's RegionOperationException, written from the mod's callers.
package com.sk89q.worldedit.regions;

public class RegionOperationException extends com.sk89q.worldedit.WorldEditException {
}
