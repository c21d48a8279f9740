// Stand-in for the game engine's SignTileEntity (the 4 text lines of a placed sign), written from the mod's callers.
package net.minecraft.tileentity;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

public class SignTileEntity extends TileEntity {
	/** signText (private in the game; the mod reads it directly) */
	public final ITextComponent[] field_145915_a = { new StringTextComponent(""), new StringTextComponent(""), new StringTextComponent(""), new StringTextComponent("") };
}
