// Stand-in for the host API type net.minecraftforge.client.model.generators.ModelProvider (generated skeleton, written from the mod's callers).
package net.minecraftforge.client.model.generators;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.data.IDataProvider;
import net.minecraft.util.ResourceLocation;

public abstract class ModelProvider<T extends ModelBuilder<T>> implements IDataProvider {
	protected abstract void registerModels();
	public T getBuilder(String a0) { return null; }
	public ModelFile.ExistingModelFile getExistingFile(ResourceLocation a0) { return null; }
	public T withExistingParent(String a0, String a1) { return null; }
	public T withExistingParent(String a0, ResourceLocation a1) { return null; }
	public ModelProvider() {}
}
