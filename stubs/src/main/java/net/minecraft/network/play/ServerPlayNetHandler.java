// Stand-in for the game engine's ServerPlayNetHandler (a player's connection: packets sent are recorded; titles printed), written from the mod's callers.
package net.minecraft.network.play;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.IPacket;
import net.minecraft.network.play.server.STitlePacket;
import net.minecraft.server.MinecraftServer;

public class ServerPlayNetHandler {
	private final ServerPlayerEntity player;
	/** Every packet sent to the player. */
	public final List<IPacket<?>> packets = new ArrayList<>();
	public ServerPlayNetHandler(ServerPlayerEntity player) { this.player = player; }
	/** sendPacket: a title with text is printed as "[title NAME] text" */
	public void func_147359_a(IPacket<?> packet) {
		packets.add(packet);
		if (packet instanceof STitlePacket && !((STitlePacket) packet).text.isEmpty())
			MinecraftServer.OUTPUT.accept("[title " + player.func_195047_I_() + "] " + ((STitlePacket) packet).text);
	}
}
