// Stand-in for the game engine's PlayerList (the joined players; broadcasts), written from the mod's callers.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.ITextComponent;

public class PlayerList {
	private final MinecraftServer server;
	private final List<ServerPlayerEntity> players = new ArrayList<>();
	public PlayerList(MinecraftServer server) { this.server = server; }
	/** Adds a joined player (the console server's join). */
	public void addPlayer(ServerPlayerEntity player) { players.add(player); }
	/** Removes a player who left. */
	public void removePlayer(ServerPlayerEntity player) { players.remove(player); }
	/** getPlayers: the live list */
	public List<ServerPlayerEntity> func_181057_v() { return players; }
	/** getPlayerByUsername */
	public ServerPlayerEntity func_152612_a(String name) {
		for (ServerPlayerEntity p : players) if (p.func_195047_I_().equalsIgnoreCase(name)) return p;
		return null;
	}
	/** getPlayerByUUID */
	public ServerPlayerEntity func_177451_a(UUID id) {
		for (ServerPlayerEntity p : players) if (p.func_110124_au().equals(id)) return p;
		return null;
	}
	/** broadcastMessage: every player records it; printed once as "[all] text" */
	public void func_232641_a_(ITextComponent text, ChatType type, UUID sender) {
		for (ServerPlayerEntity p : players) p.messages.add(text.getString());
		MinecraftServer.OUTPUT.accept("[all] " + text.getString());
	}
}
