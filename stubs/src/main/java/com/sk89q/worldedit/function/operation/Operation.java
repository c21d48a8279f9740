// Stand-in for WorldEdit's Operation (work done by Operations.complete), written from the mod's callers.
package com.sk89q.worldedit.function.operation;

import com.sk89q.worldedit.WorldEditException;

public interface Operation {
	void run() throws WorldEditException;
}
