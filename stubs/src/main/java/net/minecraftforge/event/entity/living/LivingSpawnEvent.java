// Stand-in for Forge's LivingSpawnEvent (a mob is about to spawn at a point; host API), written from the mod's callers.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

public class LivingSpawnEvent extends LivingEvent {
	private final double x, y, z;

	public LivingSpawnEvent(LivingEntity entity, double x, double y, double z) {
		super(entity);
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }

	/** Result DENY: the mob does not spawn. */
	@Event.HasResult
	public static class CheckSpawn extends LivingSpawnEvent {
		public CheckSpawn(LivingEntity entity, double x, double y, double z) { super(entity, x, y, z); }
	}
}
