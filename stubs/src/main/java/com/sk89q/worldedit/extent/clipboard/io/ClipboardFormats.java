// Stand-in for WorldEdit's ClipboardFormats (picks the format of a schematic file), written from the mod's callers.
package com.sk89q.worldedit.extent.clipboard.io;

import java.io.File;

public class ClipboardFormats {
	private static final ClipboardFormat SPONGE = SpongeSchematicReader::new;

	/** The Sponge format for a ".schem" file, else null (the only format known here). */
	public static ClipboardFormat findByFile(File file) { return file.getName().endsWith(".schem") ? SPONGE : null; }
}
