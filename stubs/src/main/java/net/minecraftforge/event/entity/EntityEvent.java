// Stand-in for Forge's EntityEvent (an event about one entity; host API), written from the mod's callers.
package net.minecraftforge.event.entity;

import net.minecraft.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

public class EntityEvent extends Event {
	private final Entity entity;

	public EntityEvent(Entity entity) { this.entity = entity; }

	public Entity getEntity() { return entity; }

	/** Fired when an entity moves from one chunk into another. */
	public static class EnteringChunk extends EntityEvent {
		private final int newChunkX, newChunkZ, oldChunkX, oldChunkZ;

		public EnteringChunk(Entity entity, int newChunkX, int newChunkZ, int oldChunkX, int oldChunkZ) {
			super(entity);
			this.newChunkX = newChunkX;
			this.newChunkZ = newChunkZ;
			this.oldChunkX = oldChunkX;
			this.oldChunkZ = oldChunkZ;
		}

		public int getNewChunkX() { return newChunkX; }
		public int getNewChunkZ() { return newChunkZ; }
		public int getOldChunkX() { return oldChunkX; }
		public int getOldChunkZ() { return oldChunkZ; }
	}
}
