// Stand-in for WorldEdit's ClipboardFormat (a schematic file format), written from the mod's callers.
package com.sk89q.worldedit.extent.clipboard.io;

import java.io.IOException;
import java.io.InputStream;

public interface ClipboardFormat {
	ClipboardReader getReader(InputStream in) throws IOException;
}
