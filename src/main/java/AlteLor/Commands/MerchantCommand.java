/*
 * Registers a /merchant command that takes no arguments and has no subcommands, and whose only
 * action is to send the running player a fixed placeholder line through main.send. The int from
 * main.send becomes the command result.
 */
package AlteLor.Commands;

import AlteLor.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Objects;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.PlayerEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MerchantCommand {
    private static final Logger LOGGER = LogManager.getLogger();

    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        // Objects.requireNonNull throws NullPointerException if func_197022_f returns null, and
        // the cast to PlayerEntity throws ClassCastException for any other entity type, so either
        // case aborts the run.
        LiteralArgumentBuilder<CommandSource> civCommand =
                Commands.func_197057_a("merchant")
                        .executes(commandContext ->
                                main.send((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), "commands: ... "));

        dispatcher.register(civCommand);
    }
}
