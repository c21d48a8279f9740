// Stand-in for the game engine's ItemUseContext (a player using the held item on a block), written from the mod's callers.
package net.minecraft.item;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ItemUseContext {
	private final PlayerEntity player;
	private final ItemStack stack;
	private final BlockPos pos;
	/** The player uses the item in that hand on the block at pos. */
	public ItemUseContext(PlayerEntity player, Hand hand, BlockPos pos) { this.player = player; this.stack = player.func_184586_b(hand); this.pos = pos; }
	/** getWorld */
	public World func_195991_k() { return player.func_130014_f_(); }
	/** getPos */
	public BlockPos func_195995_a() { return pos; }
	/** getItem */
	public ItemStack func_195996_i() { return stack; }
	/** getPlayer */
	public PlayerEntity func_195999_j() { return player; }
}
