// Stand-in for Forge's TickEvent (start/end of a world or player tick; host API), written from the mod's callers.
package net.minecraftforge.event;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.world.World;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.LogicalSide;

public class TickEvent extends Event {
	public final TickEvent.Type type;
	public final LogicalSide side;
	public final TickEvent.Phase phase;

	public TickEvent(Type type, LogicalSide side, Phase phase) {
		this.type = type;
		this.side = side;
		this.phase = phase;
	}

	public enum Phase { START, END }

	public enum Type { WORLD, PLAYER, CLIENT, SERVER, RENDER }

	public static class PlayerTickEvent extends TickEvent {
		public final PlayerEntity player;

		/** A server-side player tick. */
		public PlayerTickEvent(Phase phase, PlayerEntity player) {
			super(Type.PLAYER, LogicalSide.SERVER, phase);
			this.player = player;
		}
	}

	public static class WorldTickEvent extends TickEvent {
		public final World world;

		public WorldTickEvent(LogicalSide side, Phase phase, World world) {
			super(Type.WORLD, side, phase);
			this.world = world;
		}
	}
}
