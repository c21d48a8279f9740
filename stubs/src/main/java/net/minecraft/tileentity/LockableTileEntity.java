// Stand-in for the game engine's LockableTileEntity (a tile entity that is an inventory), written from the mod's callers.
package net.minecraft.tileentity;

public abstract class LockableTileEntity extends TileEntity implements net.minecraft.inventory.IInventory {
}
