// Stand-in for the host API type net.minecraft.tileentity.LockableTileEntity (generated skeleton, written from the mod's callers).
package net.minecraft.tileentity;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public abstract class LockableTileEntity extends TileEntity implements net.minecraft.inventory.IInventory {
	public LockableTileEntity() {}
}
