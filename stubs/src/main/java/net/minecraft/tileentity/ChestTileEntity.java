// Stand-in for the game engine's ChestTileEntity (the 27 slots of a placed chest), written from the mod's callers.
package net.minecraft.tileentity;

public class ChestTileEntity extends LockableLootTileEntity {
	public ChestTileEntity() { super(27); }
}
