// Stand-in for the host API type net.minecraft.state.properties.BlockStateProperties (generated skeleton, written from the mod's callers).
package net.minecraft.state.properties;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.state.DirectionProperty;
import net.minecraft.state.EnumProperty;

public class BlockStateProperties {
	public static EnumProperty<SlabType> field_208145_at;
	public static DirectionProperty field_208157_J;
	public BlockStateProperties() {}
}
