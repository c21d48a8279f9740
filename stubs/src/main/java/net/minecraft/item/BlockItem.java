// Stand-in for the host API type net.minecraft.item.BlockItem (generated skeleton, written from the mod's callers).
package net.minecraft.item;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.block.Block;

public class BlockItem extends Item {
	public BlockItem(Block a0, Item.Properties a1) {}
	public BlockItem() {}
}
