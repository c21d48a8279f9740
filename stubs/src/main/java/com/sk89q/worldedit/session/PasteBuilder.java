// Stand-in for WorldEdit's PasteBuilder (pastes a clipboard's region, transformed, at a position), written from the mod's callers.
package com.sk89q.worldedit.session;

import com.sk89q.worldedit.extent.Extent;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.function.operation.Operation;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.math.transform.Transform;

public class PasteBuilder {
	private final Clipboard clipboard;
	private final Transform transform;
	private final Extent target;
	private BlockVector3 to = BlockVector3.at(0, 0, 0);
	private boolean ignoreAir;

	PasteBuilder(Clipboard clipboard, Transform transform, Extent target) {
		this.clipboard = clipboard;
		this.transform = transform;
		this.target = target;
	}

	public PasteBuilder to(BlockVector3 to) {
		this.to = to;
		return this;
	}

	public PasteBuilder ignoreAirBlocks(boolean ignoreAir) {
		this.ignoreAir = ignoreAir;
		return this;
	}

	/** Each block of the region goes to {@code to} + transform(position - origin), bottom layer first. */
	public Operation build() {
		return () -> {
			for (BlockVector3 p : clipboard.getRegion()) {
				String id = clipboard.getBlock(p);
				if (ignoreAir && id.matches("minecraft:(cave_|void_)?air")) continue;
				target.setBlock(to.add(transform.apply(p.subtract(clipboard.getOrigin()))), id);
			}
		};
	}
}
