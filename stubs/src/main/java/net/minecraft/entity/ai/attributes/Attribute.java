// Stand-in for the host API type net.minecraft.entity.ai.attributes.Attribute (generated skeleton, written from the mod's callers).
package net.minecraft.entity.ai.attributes;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Attribute extends ForgeRegistryEntry<Attribute> {
	public Attribute() {}
}
