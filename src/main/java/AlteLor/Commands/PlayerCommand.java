/*
 * Builds the /player command tree and registers it on the given dispatcher. Each leaf takes the
 * player who ran the command, and in some branches the free text after the node, and hands them to
 * a static method on Player, whose int result becomes the command result. Bare /player sends a
 * fixed help line through main.send. Nothing is stored between calls, and the tree is rebuilt on
 * each register call.
 */
package AlteLor.Commands;

import AlteLor.Player;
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

public class PlayerCommand {
    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * The sender is looked up from the command source on every run. Objects.requireNonNull throws
     * NullPointerException if func_197022_f returns null, and the cast to ServerPlayerEntity or
     * PlayerEntity throws ClassCastException for any other entity type, so either failure aborts
     * that run before Player is called.
     */
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        main.getServer();
        // Each then() adds a child branch to the LiteralArgumentBuilder, and each executes() sets
        // what runs when the input ends at that node. Because info has both its own executes and a
        // name child, /player info calls showPlayerInfoSelf while /player info Steve passes
        // "Steve" to showPlayerInfo. The tp node has no executes, so /player tp alone is reported
        // as incomplete, and only tp city or tp spawn runs. MessageArgument reads the rest of the
        // line, so /player pay Alex 5 passes "Alex 5" as one string.
        LiteralArgumentBuilder<CommandSource> playerCommand =
                Commands.func_197057_a("player")
                        .then(Commands.func_197057_a("info")
                                .then(Commands.func_197056_a("name", MessageArgument.func_197123_a())
                                        .executes(commandContext -> Player.showPlayerInfo((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "name").getString())))
                                .executes(commandContext -> Player.showPlayerInfoSelf((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()))))
                        .then(Commands.func_197057_a("top")
                                .executes(commandContext -> Player.topPlayerList((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()))))
                        .then(Commands.func_197057_a("acceptcityinvite")
                                .executes(commandContext -> Player.acceptCityInvite((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()))))
                        .then(Commands.func_197057_a("applytocity")
                                .then(Commands.func_197056_a("name", MessageArgument.func_197123_a())
                                        .executes(commandContext -> Player.applyToCity((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "name").getString()))))
                        .then(Commands.func_197057_a("chat")
                                .then(Commands.func_197057_a("civ")
                                        .executes(commandContext -> Player.toggleCivChat((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f())))))
                        .then(Commands.func_197057_a("buildSkin")
                                .then(Commands.func_197056_a("name", MessageArgument.func_197123_a())
                                        .executes(commandContext -> Player.setBuildTemplateStyle((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "name").getString()))))
                        .then(Commands.func_197057_a("pay")
                                .then(Commands.func_197056_a("name", MessageArgument.func_197123_a())
                                        .executes(commandContext -> Player.pay((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "name").getString()))))
                        .then(Commands.func_197057_a("tp")
                                .then(Commands.func_197057_a("city")
                                        .executes(commandContext -> Player.tpToCity((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()))))
                                .then(Commands.func_197057_a("spawn")
                                        .executes(commandContext -> Player.tpToSpawn((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()))))
                        )
                        .executes(commandContext ->
                                main.send((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), "Player commands: create info list "));

        dispatcher.register(playerCommand);
    }
}
