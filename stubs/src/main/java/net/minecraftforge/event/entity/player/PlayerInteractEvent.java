// Stand-in for the host API type net.minecraftforge.event.entity.player.PlayerInteractEvent (generated skeleton, written from the mod's callers).
package net.minecraftforge.event.entity.player;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class PlayerInteractEvent extends PlayerEvent {
	public ItemStack getItemStack() { return null; }
	public BlockPos getPos() { return null; }
	public World getWorld() { return null; }
	public PlayerInteractEvent() {}
	public static class EntityInteract extends PlayerInteractEvent {
		public Entity getTarget() { return null; }
		public EntityInteract() {}
	}
	public static class LeftClickBlock extends PlayerInteractEvent {
		public LeftClickBlock() {}
	}
	public static class RightClickBlock extends PlayerInteractEvent {
		public RightClickBlock() {}
	}
	public static class RightClickItem extends PlayerInteractEvent {
		public RightClickItem() {}
	}
}
