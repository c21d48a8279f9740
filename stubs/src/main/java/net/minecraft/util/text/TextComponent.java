// Stand-in for the game engine's TextComponent (base of text components: siblings and style), written from the mod's callers.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.List;

public abstract class TextComponent implements IFormattableTextComponent {
	protected final List<ITextComponent> siblings = new ArrayList<>();
	private Style style = Style.field_240709_b_;
	public IFormattableTextComponent func_230529_a_(ITextComponent sibling) { siblings.add(sibling); return this; }
	public IFormattableTextComponent func_230530_a_(Style style) { this.style = style; return this; }
	public Style func_150256_b() { return style; }
	public List<ITextComponent> func_150253_a() { return siblings; }
	public String toString() { return getClass().getSimpleName() + "{text='" + func_150261_e() + "', siblings=" + siblings + ", style=" + style + "}"; }
}
