// Stand-in for Forge's RenderWorldLastEvent (the world has been drawn for a frame, client side; host API), written from the mod's callers.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class RenderWorldLastEvent extends Event {
	private final float partialTicks;

	public RenderWorldLastEvent(float partialTicks) { this.partialTicks = partialTicks; }

	public float getPartialTicks() { return partialTicks; }
}
