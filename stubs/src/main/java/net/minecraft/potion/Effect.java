// Stand-in for the host API type net.minecraft.potion.Effect (generated skeleton, written from the mod's callers).
package net.minecraft.potion;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Effect extends ForgeRegistryEntry<Effect> {
	public Effect() {}
}
