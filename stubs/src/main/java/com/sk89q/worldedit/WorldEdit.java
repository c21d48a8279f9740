// Stand-in for WorldEdit's WorldEdit (the one instance, giving edit sessions), written from the mod's callers.
package com.sk89q.worldedit;

public class WorldEdit {
	private static final WorldEdit INSTANCE = new WorldEdit();
	private final EditSessionFactory factory = new EditSessionFactory();

	public static WorldEdit getInstance() { return INSTANCE; }
	public EditSessionFactory getEditSessionFactory() { return factory; }
}
