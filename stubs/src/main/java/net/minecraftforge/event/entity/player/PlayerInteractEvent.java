// Stand-in for Forge's PlayerInteractEvent (a player clicks a block, an item or an entity; host API), written from the mod's callers.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/** The world and the item in {@code hand} are read off the player when the event is made. */
public class PlayerInteractEvent extends PlayerEvent {
	private final BlockPos pos;
	private final World world;
	private final ItemStack stack;
	private final Hand hand;

	public PlayerInteractEvent(PlayerEntity player, Hand hand, BlockPos pos) {
		super(player);
		this.pos = pos;
		world = player.func_130014_f_();
		stack = player.func_184586_b(hand);
		this.hand = hand;
	}

	public ItemStack getItemStack() { return stack; }
	public Hand getHand() { return hand; }
	public BlockPos getPos() { return pos; }
	public World getWorld() { return world; }

	/** Right click on an entity; pos is the target's block. Canceled or result DENY: nothing happens. */
	@Cancelable
	@Event.HasResult
	public static class EntityInteract extends PlayerInteractEvent {
		private final Entity target;

		public EntityInteract(PlayerEntity player, Hand hand, Entity target) {
			super(player, hand, target.func_233580_cy_());
			this.target = target;
		}

		public Entity getTarget() { return target; }
	}

	/** Left click on (start of breaking) a block, main hand. */
	@Cancelable
	public static class LeftClickBlock extends PlayerInteractEvent {
		public LeftClickBlock(PlayerEntity player, BlockPos pos) { super(player, Hand.MAIN_HAND, pos); }
	}

	/** Right click on a block; canceled: the block is not used and nothing is placed. */
	@Cancelable
	public static class RightClickBlock extends PlayerInteractEvent {
		public RightClickBlock(PlayerEntity player, Hand hand, BlockPos pos) { super(player, hand, pos); }
	}

	/** Right click with an item in the air; pos is the player's block. */
	@Cancelable
	public static class RightClickItem extends PlayerInteractEvent {
		public RightClickItem(PlayerEntity player, Hand hand) { super(player, hand, player.func_233580_cy_()); }
	}
}
