// Stand-in for the game engine's MinecraftServer (worlds, player list, commands; where what players are shown goes), written from the mod's callers.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.command.Commands;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public class MinecraftServer {
	/** Receives one line per thing a player is shown: "[NAME] text", "[all] text", "[title NAME] text". */
	public static Consumer<String> OUTPUT = System.out::println;
	/** The worlds by dimension key; the console server puts the overworld under World.field_234918_g_. */
	public final Map<RegistryKey<World>, ServerWorld> worlds = new LinkedHashMap<>();
	private final PlayerList playerList = new PlayerList(this);
	private final Commands commands = new Commands();

	/** getPlayerList */
	public PlayerList func_184103_al() { return playerList; }
	/** getCommandManager */
	public Commands func_195571_aL() { return commands; }
	/** getWorld */
	public ServerWorld func_71218_a(RegistryKey<World> key) { return worlds.get(key); }
	/** func_241755_D_: the overworld */
	public ServerWorld func_241755_D_() { return worlds.get(World.field_234918_g_); }
}
