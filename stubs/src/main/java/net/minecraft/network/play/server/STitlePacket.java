// Stand-in for the game engine's STitlePacket (a title or subtitle shown to a player), written from the mod's callers.
package net.minecraft.network.play.server;

import net.minecraft.network.IPacket;
import net.minecraft.util.text.ITextComponent;

public class STitlePacket implements IPacket<Object> {
	public final Type type;
	/** The text shown. */
	public final String text;
	public STitlePacket(Type type, ITextComponent text) { this.type = type; this.text = text == null ? "" : text.getString(); }
	public enum Type {
		TITLE, SUBTITLE, ACTIONBAR, TIMES, CLEAR, RESET;
	}
}
