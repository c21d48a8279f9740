// Stand-in for the game engine's Style (colour, underline, click event of chat text), written from the mod's callers.
package net.minecraft.util.text;

import net.minecraft.util.text.event.ClickEvent;

public class Style {
	/** EMPTY */
	public static final Style field_240709_b_ = new Style(null, null, null);
	private final Color color;
	private final Boolean underlined;
	private final ClickEvent clickEvent;
	private Style(Color color, Boolean underlined, ClickEvent clickEvent) {
		this.color = color; this.underlined = underlined; this.clickEvent = clickEvent;
	}
	/** setClickEvent */
	public Style func_240715_a_(ClickEvent e) { return new Style(color, underlined, e); }
	/** setColor */
	public Style func_240718_a_(Color c) { return new Style(c, underlined, clickEvent); }
	public Style setUnderlined(Boolean u) { return new Style(color, u, clickEvent); }
	public String toString() { return "Style{color=" + color + ", underlined=" + underlined + ", clickEvent=" + clickEvent + "}"; }
}
