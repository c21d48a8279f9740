// Stand-in for the game engine's text Color, written from the mod's callers.
package net.minecraft.util.text;

public class Color {
	private final TextFormatting formatting;
	private Color(TextFormatting formatting) { this.formatting = formatting; }
	/** fromTextFormatting */
	public static Color func_240744_a_(TextFormatting f) { return new Color(f); }
	public String toString() { return formatting.name().toLowerCase(); }
}
