// Stand-in for the host API type net.minecraftforge.fml.network.NetworkRegistry (generated skeleton, written from the mod's callers).
package net.minecraftforge.fml.network;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.simple.SimpleChannel;

public class NetworkRegistry {
	public static SimpleChannel newSimpleChannel(ResourceLocation a0, Supplier<String> a1, Predicate<String> a2, Predicate<String> a3) { return null; }
	public NetworkRegistry() {}
}
