// Stand-in for the game client's Minecraft (the one client instance: settings and player), written from the mod's callers.
package net.minecraft.client;

import net.minecraft.client.entity.player.ClientPlayerEntity;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();

	/** player: null until the console's client joins (it may set this field). */
	public ClientPlayerEntity field_71439_g;
	/** gameSettings */
	public final GameSettings field_71474_y = new GameSettings();

	/** getInstance */
	public static Minecraft func_71410_x() { return INSTANCE; }
}
