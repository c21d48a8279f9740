// Stand-in for the host API type net.minecraft.item.SpawnEggItem (generated skeleton, written from the mod's callers).
package net.minecraft.item;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.entity.EntityType;

public class SpawnEggItem extends Item {
	public SpawnEggItem(EntityType<?> a0, int a1, int a2, Item.Properties a3) {}
	public SpawnEggItem() {}
}
