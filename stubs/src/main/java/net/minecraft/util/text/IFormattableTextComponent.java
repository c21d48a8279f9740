// Stand-in for the game engine's IFormattableTextComponent (text that can be appended to and styled), written from the mod's callers.
package net.minecraft.util.text;

public interface IFormattableTextComponent extends ITextComponent {
	/** append */
	IFormattableTextComponent func_230529_a_(ITextComponent sibling);
	/** setStyle */
	IFormattableTextComponent func_230530_a_(Style style);
	/** appendString */
	default IFormattableTextComponent func_240702_b_(String s) { return func_230529_a_(new StringTextComponent(s)); }
}
