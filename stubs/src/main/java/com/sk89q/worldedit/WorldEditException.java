// Stand-in for WorldEdit's WorldEditException, written from the mod's callers.
package com.sk89q.worldedit;

public class WorldEditException extends Exception {
}
