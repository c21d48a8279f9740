/*
 * Registers /priest with five subcommands, each of which passes the running player to a static
 * PriestManager method whose int result becomes the command result. The heal subcommand also
 * passes the text typed after it. Bare /priest sends a fixed placeholder line. Only heal casts the
 * sender to ServerPlayerEntity; the other four cast to PlayerEntity.
 */
package AlteLor.Commands;

import AlteLor.RoleManagers.PriestManager;
import AlteLor.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Objects;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.MessageArgument;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PriestCommand {
    private static final Logger LOGGER = LogManager.getLogger();

    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        // For /priest heal the name argument is required, since the heal literal has no executes,
        // and it reads the rest of the line as one string, so /priest heal Steve passes "Steve".
        // The other four branches take no argument, and the dispatcher rejects trailing text after
        // them before PriestManager runs. The sender lookup goes through Objects.requireNonNull,
        // which throws if func_197022_f returns null.
        LiteralArgumentBuilder<CommandSource> civCommand =
                Commands.func_197057_a("priest")
                        .then(Commands.func_197057_a("heal")
                                .then(Commands.func_197056_a("name", MessageArgument.func_197123_a())
                                        .executes(commandContext -> PriestManager.heal((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "name").getString()))))
                        .then(Commands.func_197057_a("resist")
                                .executes(commandContext -> PriestManager.resist((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()))))
                        .then(Commands.func_197057_a("regeneration")
                                .executes(commandContext -> PriestManager.regeneration((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()))))
                        .then(Commands.func_197057_a("zombie")
                                .executes(commandContext -> PriestManager.spawnZombie((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()))))
                        .then(Commands.func_197057_a("skeleton")
                                .executes(commandContext -> PriestManager.spawnSkeleton((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()))))
                        .executes(commandContext ->
                                main.send((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), "Priest commands: ... "));

        dispatcher.register(civCommand);
    }
}
