// Stand-in for the host API type net.minecraft.tags.ItemTags (generated skeleton, written from the mod's callers).
package net.minecraft.tags;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.item.Item;

public class ItemTags {
	public static ITagCollection<Item> func_199903_a() { return null; }
	public ItemTags() {}
}
