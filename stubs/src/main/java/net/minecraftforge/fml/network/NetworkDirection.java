// Stand-in for Forge's NetworkDirection, written from the mod's callers.
package net.minecraftforge.fml.network;

import net.minecraftforge.fml.LogicalSide;

public enum NetworkDirection {
	PLAY_TO_SERVER, PLAY_TO_CLIENT, LOGIN_TO_SERVER, LOGIN_TO_CLIENT;
	public LogicalSide getReceptionSide() { return this == PLAY_TO_CLIENT || this == LOGIN_TO_CLIENT ? LogicalSide.CLIENT : LogicalSide.SERVER; }
}
