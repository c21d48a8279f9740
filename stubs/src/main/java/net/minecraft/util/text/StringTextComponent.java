// Stand-in for the game engine's StringTextComponent (literal chat text), written from the mod's callers.
package net.minecraft.util.text;

public class StringTextComponent extends TextComponent {
	private final String text;
	public StringTextComponent(String text) { this.text = text; }
	public String func_150261_e() { return text; }
}
