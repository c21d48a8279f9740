// Stand-in for the game engine's EggItem (the egg), written from the mod's callers.
package net.minecraft.item;

public class EggItem extends Item {
	public EggItem(Item.Properties properties) { super(properties); }
}
