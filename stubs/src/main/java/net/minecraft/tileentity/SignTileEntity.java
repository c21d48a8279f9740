// Stand-in for the host API type net.minecraft.tileentity.SignTileEntity (generated skeleton, written from the mod's callers).
package net.minecraft.tileentity;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.util.text.ITextComponent;

public class SignTileEntity extends TileEntity {
	public ITextComponent[] field_145915_a;
	public SignTileEntity() {}
}
