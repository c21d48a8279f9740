// Stand-in for the host API type net.minecraft.inventory.container.ContainerType (generated skeleton, written from the mod's callers).
package net.minecraft.inventory.container;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class ContainerType<T extends Container> extends ForgeRegistryEntry<ContainerType<?>> {
	public ContainerType() {}
}
