// Stand-in for Forge's BabyEntitySpawnEvent (two animals breed, cancelable; host API), written from the mod's callers.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.MobEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/** Canceled: no baby is born. */
@Cancelable
public class BabyEntitySpawnEvent extends Event {
	private final MobEntity parentA;
	private final PlayerEntity causedByPlayer;

	public BabyEntitySpawnEvent(MobEntity parentA, PlayerEntity causedByPlayer) {
		this.parentA = parentA;
		this.causedByPlayer = causedByPlayer;
	}

	public MobEntity getParentA() { return parentA; }
	public PlayerEntity getCausedByPlayer() { return causedByPlayer; }
}
