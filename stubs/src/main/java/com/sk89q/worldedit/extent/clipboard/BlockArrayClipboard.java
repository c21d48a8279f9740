// Stand-in for WorldEdit's BlockArrayClipboard (a clipboard kept as an array of block ids), written from the mod's callers.
package com.sk89q.worldedit.extent.clipboard;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.CuboidRegion;
import com.sk89q.worldedit.regions.Region;

/** Positions run from (0,0,0) to size-1; unset blocks are air. */
public class BlockArrayClipboard implements Clipboard {
	private final BlockVector3 size;
	private final String[] blocks;
	private final CuboidRegion region;

	/**
	 * Built from a size with its corner fixed at (0,0,0) and a fixed origin; WorldEdit's clipboard
	 * is built from a Region and has a settable origin.
	 */
	public BlockArrayClipboard(BlockVector3 size) {
		this.size = size;
		blocks = new String[size.getX() * size.getY() * size.getZ()];
		region = new CuboidRegion(BlockVector3.at(0, 0, 0), size.subtract(BlockVector3.at(1, 1, 1)));
	}

	private int index(BlockVector3 p) {
		if (p.getX() < 0 || p.getY() < 0 || p.getZ() < 0 || p.getX() >= size.getX() || p.getY() >= size.getY() || p.getZ() >= size.getZ()) return -1;
		return (p.getY() * size.getZ() + p.getZ()) * size.getX() + p.getX();
	}

	public BlockVector3 getDimensions() { return region.getMaximumPoint().subtract(region.getMinimumPoint()).add(BlockVector3.at(1, 1, 1)); }
	public Region getRegion() { return region; }
	public BlockVector3 getOrigin() { return BlockVector3.at(0, 0, 0); }

	public String getBlock(BlockVector3 p) {
		int i = index(p);
		return i < 0 || blocks[i] == null ? "minecraft:air" : blocks[i];
	}

	public boolean setBlock(BlockVector3 p, String blockId) {
		int i = index(p);
		if (i >= 0) blocks[i] = blockId;
		return i >= 0;
	}
}
