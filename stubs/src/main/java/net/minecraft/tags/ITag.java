// Stand-in for the host API type net.minecraft.tags.ITag (generated skeleton, written from the mod's callers).
package net.minecraft.tags;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public interface ITag<T> {
	default boolean func_230235_a_(T a0) { return false; }
}
