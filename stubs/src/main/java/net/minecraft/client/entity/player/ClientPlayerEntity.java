// Stand-in for the game client's ClientPlayerEntity (the client's own player; plain), written from the mod's callers.
package net.minecraft.client.entity.player;

public class ClientPlayerEntity extends AbstractClientPlayerEntity {
	public ClientPlayerEntity(net.minecraft.world.World world, String name) { super(world, name); }
}
