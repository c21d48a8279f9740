// Stand-in for the host API type net.minecraft.block.AbstractRailBlock (generated skeleton, written from the mod's callers).
package net.minecraft.block;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public abstract class AbstractRailBlock extends Block {
	public AbstractRailBlock() {}
}
