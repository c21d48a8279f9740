// Stand-in for the game's MessageArgument: a greedy text argument (the rest of the typed line), written from the mod's callers.
package net.minecraft.command.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.command.CommandSource;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

public class MessageArgument implements ArgumentType<MessageArgument.Message> {
	public static MessageArgument func_197123_a() { return new MessageArgument(); }
	public static ITextComponent func_197124_a(CommandContext<CommandSource> ctx, String name) throws CommandSyntaxException {
		// Returns the plain text only; the game also resolves entity selectors such as @p inside
		// the message, which this stub skips.
		return new StringTextComponent(ctx.getArgument(name, Message.class).text);
	}
	public Message parse(StringReader reader) {
		String s = reader.getRemaining();
		reader.setCursor(reader.getTotalLength());
		return new Message(s);
	}
	public static class Message {
		final String text;
		Message(String text) { this.text = text; }
	}
}
