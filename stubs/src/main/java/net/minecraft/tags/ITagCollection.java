// Stand-in for the host API type net.minecraft.tags.ITagCollection (generated skeleton, written from the mod's callers).
package net.minecraft.tags;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.util.ResourceLocation;

public interface ITagCollection<T> {
	default ITag<T> func_241834_b(ResourceLocation a0) { return null; }
}
