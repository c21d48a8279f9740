// Stand-in for the host API type net.minecraft.block.DoorBlock (generated skeleton, written from the mod's callers).
package net.minecraft.block;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.state.BooleanProperty;

public class DoorBlock extends Block {
	public static BooleanProperty field_176519_b;
	public DoorBlock() {}
}
