// Stand-in for the game engine's ItemFrameEntity (a frame showing one item), written from the mod's callers.
package net.minecraft.entity.item;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ItemFrameEntity extends HangingEntity {
	private ItemStack item = ItemStack.field_190927_a;
	public ItemFrameEntity(EntityType<? extends ItemFrameEntity> type, World world) { super(type, world); }
	public ItemFrameEntity(World world, BlockPos pos, Direction facing) { super(EntityType.ITEM_FRAME, world, pos, facing); }
	/** setDisplayedItem: shows one of the stack's items */
	public void func_82334_a(ItemStack stack) {
		item = stack.func_77946_l();
		if (!item.func_190926_b()) item.func_190920_e(1);
	}
	/** getDisplayedItem */
	public ItemStack func_82335_i() { return item; }
	/** processInitialInteract: an empty frame takes one of the held items */
	public ActionResultType func_184230_a(PlayerEntity player, Hand hand) {
		ItemStack held = player.func_184586_b(hand);
		if (!item.func_190926_b() || held.func_190926_b()) return ActionResultType.PASS;
		func_82334_a(held);
		held.func_190918_g(1);
		return ActionResultType.SUCCESS;
	}
}
