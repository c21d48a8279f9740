// Stand-in for the host API type net.minecraftforge.client.model.generators.ModelBuilder (generated skeleton, written from the mod's callers).
package net.minecraftforge.client.model.generators;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.util.ResourceLocation;

public class ModelBuilder<T extends ModelBuilder<T>> extends ModelFile {
	public T parent(ModelFile a0) { return null; }
	public T texture(String a0, ResourceLocation a1) { return null; }
	public ModelBuilder() {}
}
