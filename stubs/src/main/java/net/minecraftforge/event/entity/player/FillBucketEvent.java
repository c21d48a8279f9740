// Stand-in for Forge's FillBucketEvent (a player uses a bucket on a target, cancelable; host API), written from the mod's callers.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class FillBucketEvent extends PlayerEvent {
	private final World world;
	private final RayTraceResult target;

	public FillBucketEvent(PlayerEntity player, World world, RayTraceResult target) {
		super(player);
		this.world = world;
		this.target = target;
	}

	public World getWorld() { return world; }
	public RayTraceResult getTarget() { return target; }
}
