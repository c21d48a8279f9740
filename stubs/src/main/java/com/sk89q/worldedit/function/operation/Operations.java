// Stand-in for WorldEdit's Operations, written from the mod's callers.
package com.sk89q.worldedit.function.operation;

import com.sk89q.worldedit.WorldEditException;

public class Operations {
	public static void complete(Operation operation) throws WorldEditException { operation.run(); }
}
