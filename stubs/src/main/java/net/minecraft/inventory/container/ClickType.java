// Stand-in for the game engine's ClickType (kinds of click in a container), written from the mod's callers.
package net.minecraft.inventory.container;

public enum ClickType {
	PICKUP, QUICK_MOVE, SWAP, CLONE, THROW, QUICK_CRAFT, PICKUP_ALL;
}
