// Stand-in for the game client's GameSettings (video options), written from the mod's callers.
package net.minecraft.client;

public class GameSettings {
	/** gamma (brightness) */
	public double field_74333_Y;
}
