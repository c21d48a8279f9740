/*
 * Registers /mbesay with a single message argument. Running it logs the text, passes it to
 * main.sendAll and returns 1.
 */
package AlteLor.Commands;

import AlteLor.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.MessageArgument;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Registers /mbesay <message>, which says the typed text to everyone on the server.
 */
public class MBEsayCommand {
    private static final Logger LOGGER = LogManager.getLogger();

    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        LiteralArgumentBuilder<CommandSource> sayCommand = Commands.func_197057_a("mbesay")
                .then(Commands.func_197056_a("message", MessageArgument.func_197123_a())
                        .executes(commandContext -> {
                            // getString turns the parsed message component into plain text, which
                            // is then both logged and broadcast.
                            String message = MessageArgument.func_197124_a(commandContext, "message").getString();
                            LOGGER.info("mbesay: " + message);
                            main.sendAll(message);
                            return 1;
                        }));

        // Nothing is available to players until this runs with the server's command dispatcher.
        dispatcher.register(sayCommand);
    }
}
