// Stand-in for the game client's AbstractClientPlayerEntity (a player as the client sees it; plain), written from the mod's callers.
package net.minecraft.client.entity.player;

public abstract class AbstractClientPlayerEntity extends net.minecraft.entity.player.PlayerEntity {
	protected AbstractClientPlayerEntity(net.minecraft.world.World world, String name) { super(world, name); }
}
