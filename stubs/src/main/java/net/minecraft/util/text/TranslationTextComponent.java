// Stand-in for the game engine's TranslationTextComponent; no language is loaded, so its text is the key, or its arguments when it has some. Written from the mod's callers.
package net.minecraft.util.text;

import java.util.Arrays;
import java.util.stream.Collectors;

public class TranslationTextComponent extends TextComponent {
	private final String key;
	private final Object[] args;
	public TranslationTextComponent(String key, Object... args) { this.key = key; this.args = args; }
	public String func_150261_e() {
		if (args.length == 0) return key;
		return Arrays.stream(args).map(a -> a instanceof ITextComponent ? ((ITextComponent) a).getString() : String.valueOf(a)).collect(Collectors.joining(" "));
	}
	public String toString() { return "TranslationTextComponent{key='" + key + "', args=" + Arrays.toString(args) + ", siblings=" + siblings + "}"; }
}
