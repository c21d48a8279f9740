// Stand-in for the game engine's ItemGroup (a creative tab), written from the mod's callers.
package net.minecraft.item;

public abstract class ItemGroup {
	public ItemGroup(String label) {}

	/** createIcon */
	public abstract ItemStack func_78016_d();
}
