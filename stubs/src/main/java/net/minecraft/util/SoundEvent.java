// Stand-in for the host API type net.minecraft.util.SoundEvent (generated skeleton, written from the mod's callers).
package net.minecraft.util;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class SoundEvent extends ForgeRegistryEntry<SoundEvent> {
	public SoundEvent() {}
}
