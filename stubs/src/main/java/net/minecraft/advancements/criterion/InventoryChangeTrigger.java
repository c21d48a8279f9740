// Stand-in for the game's InventoryChangeTrigger (the "has item" condition; plain holder), written from the mod's callers.
package net.minecraft.advancements.criterion;

import net.minecraft.advancements.ICriterionInstance;
import net.minecraft.util.IItemProvider;

public class InventoryChangeTrigger {
	public static class Instance implements ICriterionInstance {
		public final IItemProvider item;

		public Instance(IItemProvider item) { this.item = item; }
	}
}
