// Stand-in for the host API type net.minecraft.advancements.criterion.InventoryChangeTrigger (generated skeleton, written from the mod's callers).
package net.minecraft.advancements.criterion;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.advancements.ICriterionInstance;

public class InventoryChangeTrigger {
	public InventoryChangeTrigger() {}
	public static class Instance implements ICriterionInstance {
		public Instance() {}
	}
}
