// Stand-in for the crate tile entity of another mod in the server's mod pack (the 27 slots of a placed crate), written from the mod's callers.
package crates;

import net.minecraft.tileentity.LockableLootTileEntity;

public class CrateTileEntity extends LockableLootTileEntity {
	public CrateTileEntity() { super(27); }
}
