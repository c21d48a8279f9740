// Stand-in for Forge's BlockEvent and its kinds (something happens to a block; host API), written from the mod's callers.
package net.minecraftforge.event.world;

import net.minecraft.block.BlockState;
import net.minecraft.block.PortalSize;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
	private final IWorld world;
	private final BlockPos pos;
	private final BlockState state;

	public BlockEvent(IWorld world, BlockPos pos, BlockState state) {
		this.world = world;
		this.pos = pos;
		this.state = state;
	}

	public IWorld getWorld() { return world; }
	public BlockPos getPos() { return pos; }
	public BlockState getState() { return state; }

	/** A player breaks the block {@code state}; canceled: it stays. */
	@Cancelable
	public static class BreakEvent extends BlockEvent {
		private final PlayerEntity player;
		private int exp;

		public BreakEvent(World world, BlockPos pos, BlockState state, PlayerEntity player) {
			super(world, pos, state);
			this.player = player;
		}

		public PlayerEntity getPlayer() { return player; }
		public int getExpToDrop() { return exp; }
		public void setExpToDrop(int exp) { this.exp = exp; }
	}

	public static class CropGrowEvent extends BlockEvent {
		public CropGrowEvent(IWorld world, BlockPos pos, BlockState state) { super(world, pos, state); }

		/** Before a crop grows a stage; result DENY: it does not. */
		@Event.HasResult
		public static class Pre extends BlockEvent.CropGrowEvent {
			public Pre(IWorld world, BlockPos pos, BlockState state) { super(world, pos, state); }
		}
	}

	/** An entity places {@code state} at pos; canceled: it is not placed. */
	@Cancelable
	public static class EntityPlaceEvent extends BlockEvent {
		private final Entity entity;

		public EntityPlaceEvent(IWorld world, BlockPos pos, BlockState state, Entity entity) {
			super(world, pos, state);
			this.entity = entity;
		}

		public Entity getEntity() { return entity; }
		public BlockState getPlacedBlock() { return getState(); }
	}

	@Cancelable
	public static class FarmlandTrampleEvent extends BlockEvent {
		public FarmlandTrampleEvent(IWorld world, BlockPos pos, BlockState state) { super(world, pos, state); }
	}

	/** A fluid turns the block at pos (now {@code state}) into {@code newState}. */
	@Cancelable
	public static class FluidPlaceBlockEvent extends BlockEvent {
		private final BlockState newState;

		public FluidPlaceBlockEvent(IWorld world, BlockPos pos, BlockState state, BlockState newState) {
			super(world, pos, state);
			this.newState = newState;
		}

		public BlockState getNewState() { return newState; }
	}

	/** The block at pos (now {@code state}) changed and tells its neighbours. */
	@Cancelable
	public static class NeighborNotifyEvent extends BlockEvent {
		public NeighborNotifyEvent(IWorld world, BlockPos pos, BlockState state) { super(world, pos, state); }
	}

	/** A nether portal is about to be lit; canceled: it is not. */
	@Cancelable
	public static class PortalSpawnEvent extends BlockEvent {
		private final PortalSize size;

		public PortalSpawnEvent(IWorld world, BlockPos pos, BlockState state, PortalSize size) {
			super(world, pos, state);
			this.size = size;
		}

		public PortalSize getPortalSize() { return size; }
	}
}
