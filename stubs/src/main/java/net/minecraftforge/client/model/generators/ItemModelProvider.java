// Stand-in for the host API type net.minecraftforge.client.model.generators.ItemModelProvider (generated skeleton, written from the mod's callers).
package net.minecraftforge.client.model.generators;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.data.DataGenerator;
import net.minecraftforge.common.data.ExistingFileHelper;

public abstract class ItemModelProvider extends ModelProvider<ItemModelBuilder> {
	public ItemModelProvider(DataGenerator a0, String a1, ExistingFileHelper a2) {}
	public ItemModelProvider() {}
}
