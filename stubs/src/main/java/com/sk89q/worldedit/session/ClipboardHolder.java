// Stand-in for WorldEdit's ClipboardHolder (a clipboard with a transform), written from the mod's callers.
package com.sk89q.worldedit.session;

import com.sk89q.worldedit.extent.Extent;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.math.transform.AffineTransform;
import com.sk89q.worldedit.math.transform.Transform;

public class ClipboardHolder {
	private final Clipboard clipboard;
	private Transform transform = new AffineTransform();

	public ClipboardHolder(Clipboard clipboard) { this.clipboard = clipboard; }

	public void setTransform(Transform transform) { this.transform = transform; }

	public PasteBuilder createPaste(Extent target) { return new PasteBuilder(clipboard, transform, target); }
}
