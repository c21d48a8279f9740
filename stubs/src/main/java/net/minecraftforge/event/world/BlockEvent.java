// Stand-in for the host API type net.minecraftforge.event.world.BlockEvent (generated skeleton, written from the mod's callers).
package net.minecraftforge.event.world;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.block.BlockState;
import net.minecraft.block.PortalSize;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
	public BlockPos getPos() { return null; }
	public BlockState getState() { return null; }
	public IWorld getWorld() { return null; }
	public BlockEvent() {}
	public static class BreakEvent extends BlockEvent {
		public PlayerEntity getPlayer() { return null; }
		public BreakEvent() {}
	}
	public static class CropGrowEvent extends BlockEvent {
		public CropGrowEvent() {}
		public static class Pre extends BlockEvent.CropGrowEvent {
			public Pre() {}
		}
	}
	public static class EntityPlaceEvent extends BlockEvent {
		public Entity getEntity() { return null; }
		public BlockState getPlacedBlock() { return null; }
		public EntityPlaceEvent() {}
	}
	public static class FarmlandTrampleEvent extends BlockEvent {
		public FarmlandTrampleEvent() {}
	}
	public static class FluidPlaceBlockEvent extends BlockEvent {
		public BlockState getNewState() { return null; }
		public FluidPlaceBlockEvent() {}
	}
	public static class NeighborNotifyEvent extends BlockEvent {
		public NeighborNotifyEvent() {}
	}
	public static class PortalSpawnEvent extends BlockEvent {
		public PortalSize getPortalSize() { return null; }
		public PortalSpawnEvent() {}
	}
}
