// Stand-in for the host API type net.minecraftforge.registries.IForgeRegistryEntry (generated skeleton, written from the mod's callers).
package net.minecraftforge.registries;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public interface IForgeRegistryEntry<V> {
}
