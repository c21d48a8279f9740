/*
 * Registers /plot with two subcommands, buy and info. Each hands the running player to the
 * matching static CityPlot method and returns its int as the command result, and bare /plot sends
 * a fixed list of the subcommands.
 */
package AlteLor.Commands;

import AlteLor.CityPlot;
import AlteLor.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Objects;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.PlayerEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PlotCommand {
    private static final Logger LOGGER = LogManager.getLogger();

    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        main.getServer();
        // Neither subcommand takes an argument, so extra text such as /plot buy 3 matches no node
        // and the dispatcher rejects it before CityPlot is called.
        LiteralArgumentBuilder<CommandSource> civCommand =
                Commands.func_197057_a("plot")
                        .then(Commands.func_197057_a("buy")
                                .executes(commandContext -> CityPlot.buyPlot((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()))))
                        .then(Commands.func_197057_a("info")
                                .executes(commandContext -> CityPlot.plotInfo((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()))))

                       .executes(commandContext ->
                                main.send((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), "Plot commands: buy info "));

        dispatcher.register(civCommand);
    }
}
