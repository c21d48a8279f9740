// Stand-in for the game engine's PlayerAbilities (creative mode flag), written from the mod's callers.
package net.minecraft.entity.player;

public class PlayerAbilities {
	/** isCreativeMode */
	public boolean field_75098_d;
}
