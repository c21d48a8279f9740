// Stand-in for the game engine's Commands (the server's command dispatcher and the typed-line entry point), written from the mod's callers.
package net.minecraft.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Util;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Commands {
	private static final Logger LOGGER = LogManager.getLogger();
	private final CommandDispatcher<CommandSource> dispatcher = new CommandDispatcher<>();
	/** getDispatcher */
	public CommandDispatcher<CommandSource> func_197054_a() { return dispatcher; }
	/** argument */
	public static <T> RequiredArgumentBuilder<CommandSource, T> func_197056_a(String name, ArgumentType<T> type) { return RequiredArgumentBuilder.argument(name, type); }
	/** literal */
	public static LiteralArgumentBuilder<CommandSource> func_197057_a(String name) { return LiteralArgumentBuilder.literal(name); }
	/** Runs a typed command line (a leading '/' is dropped); a syntax error or a failure is sent to the source. Returns the command's result, 0 on failure. */
	public int handleCommand(CommandSource source, String line) {
		try {
			return dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
		} catch (CommandSyntaxException e) {
			tell(source, new StringTextComponent(e.getMessage()));
		} catch (RuntimeException e) {
			LOGGER.error("Command exception: " + line, e);
			tell(source, new TranslationTextComponent("command.failed"));
		}
		return 0;
	}
	private static void tell(CommandSource source, ITextComponent text) {
		if (source.func_197022_f() != null) source.func_197022_f().func_145747_a(text, Util.field_240973_b_);
		else MinecraftServer.OUTPUT.accept(text.getString());
	}
	public enum EnvironmentType { ALL, DEDICATED, INTEGRATED }
}
