// Stand-in for the game engine's ICommandSource (something that can be sent chat text), written from the mod's callers.
package net.minecraft.command;

import java.util.UUID;
import net.minecraft.util.text.ITextComponent;

public interface ICommandSource {
	/** sendMessage */
	void func_145747_a(ITextComponent text, UUID sender);
}
