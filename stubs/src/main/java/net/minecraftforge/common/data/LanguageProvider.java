// Stand-in for the host API type net.minecraftforge.common.data.LanguageProvider (generated skeleton, written from the mod's callers).
package net.minecraftforge.common.data;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.block.Block;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.IDataProvider;
import net.minecraft.item.Item;

public abstract class LanguageProvider implements IDataProvider {
	protected abstract void addTranslations();
	public LanguageProvider(DataGenerator a0, String a1, String a2) {}
	public void addBlock(Supplier<? extends Block> a0, String a1) {}
	public void addItem(Supplier<? extends Item> a0, String a1) {}
	public LanguageProvider() {}
}
