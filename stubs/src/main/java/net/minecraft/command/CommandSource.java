// Stand-in for the game engine's CommandSource (who runs a command: entity, world, permission level), written from the mod's callers.
package net.minecraft.command;

import net.minecraft.entity.Entity;
import net.minecraft.world.server.ServerWorld;

public class CommandSource {
	private final Entity entity;
	private final ServerWorld world;
	private final int permissionLevel;
	/** entity is null for the server console */
	public CommandSource(Entity entity, ServerWorld world, int permissionLevel) { this.entity = entity; this.world = world; this.permissionLevel = permissionLevel; }
	/** getEntity */
	public Entity func_197022_f() { return entity; }
	/** getWorld */
	public ServerWorld func_197023_e() { return world; }
	/** hasPermissionLevel */
	public boolean func_197034_c(int level) { return permissionLevel >= level; }
}
