// Stand-in for the host API type net.minecraft.loot.ILootFunctionConsumer (generated skeleton, written from the mod's callers).
package net.minecraft.loot;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public interface ILootFunctionConsumer<T> {
}
