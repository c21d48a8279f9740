// Stand-in for the game engine's ITextComponent (chat text with siblings and a style), written from the mod's callers.
package net.minecraft.util.text;

import com.mojang.brigadier.Message;
import java.util.List;

public interface ITextComponent extends Message {
	/** getStyle */
	Style func_150256_b();
	/** getSiblings */
	List<ITextComponent> func_150253_a();
	/** getUnformattedComponentText: this component's own text, without siblings */
	String func_150261_e();
	/** The text of this component followed by that of its siblings. */
	default String getString() {
		StringBuilder sb = new StringBuilder(func_150261_e());
		for (ITextComponent s : func_150253_a()) sb.append(s.getString());
		return sb.toString();
	}
}
