/*
 * Registers /thief and its nine subcommands, each routed to a static ThiefManager method with the
 * running player; spyResearch and spyCity also pass a city name typed after them. The int each
 * ThiefManager method returns becomes the command result, and bare /thief sends a fixed
 * placeholder line. The class keeps no state, and the tree is rebuilt on each register call.
 */
package AlteLor.Commands;

import AlteLor.RoleManagers.ThiefManager;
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

public class ThiefCommand {
    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * The spyResearch and spyCity branches cast the sender to ServerPlayerEntity, while the others
     * cast to PlayerEntity. In both cases requireNonNull throws if func_197022_f returns null, and
     * the cast throws ClassCastException for any other entity type.
     */
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        // Subcommand literals such as doorPickLock keep their mixed case, and Brigadier matches
        // literals exactly, so players must type the same case. The cityname argument is required
        // because the spyResearch and spyCity literals have no executes of their own. It takes the
        // rest of the line, so /thief spyCity New Haven passes "New Haven".
        LiteralArgumentBuilder<CommandSource> civCommand =
                Commands.func_197057_a("thief")
                        .then(Commands.func_197057_a("pickpocket")
                                .executes(commandContext -> ThiefManager.pickpocket((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()))))
                        .then(Commands.func_197057_a("doorPickLock")
                                .executes(commandContext -> ThiefManager.pickLockDoor((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()))))
                        .then(Commands.func_197057_a("chestPickLock")
                                .executes(commandContext -> ThiefManager.pickLockChest((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()))))
                        .then(Commands.func_197057_a("spyResearch")
                                .then(Commands.func_197056_a("cityname", MessageArgument.func_197123_a())
                                        .executes(commandContext -> ThiefManager.spyResearch((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "cityname").getString()))))
                        .then(Commands.func_197057_a("spyCity")
                                .then(Commands.func_197056_a("cityname", MessageArgument.func_197123_a())
                                        .executes(commandContext -> ThiefManager.spyCity((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "cityname").getString()))))
                        .then(Commands.func_197057_a("stealTech")
                                .executes(commandContext -> ThiefManager.stealTech((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()))))
                        .then(Commands.func_197057_a("sabotageWonder")
                                .executes(commandContext -> ThiefManager.sabotageWonder((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()))))
                        .then(Commands.func_197057_a("stealCityMoney")
                                .executes(commandContext -> ThiefManager.stealCityMoney((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()))))
                        .then(Commands.func_197057_a("robHouse")
                                .executes(commandContext -> ThiefManager.robHouse((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()))))
                        .executes(commandContext ->
                                main.send((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), " commands: ... "));

        dispatcher.register(civCommand);
    }
}
