/*
 * Registers the "build" command tree, in which each branch forwards the calling player, and
 * sometimes the argument text, to BuildingsManager, City, Farm or Road and returns that method's
 * result. Demolish and repair act in two steps: the bare word runs a first stage and a following
 * "confirm" runs the second. The road branch takes an optional width as text, defaulting to "7".
 * The command with no further words sends a short help line.
 */
package AlteLor.Commands;

import AlteLor.Buildings.Farm;
import AlteLor.Buildings.Road;
import AlteLor.BuildingsManager;
import AlteLor.City;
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

public class BuildCommand {
    private static final Logger LOGGER = LogManager.getLogger();
    public static void register(CommandDispatcher<CommandSource> dispatcher){
        // Logged each time the tree is registered, which marks when registration runs.
        LOGGER.info("CIV: DEBUG REGISTERING BuildCommand COMMAND HERE");
        // The returned server is not used here.
        main.getServer();

        // "build <name>" is an argument branch next to literals such as "list" and "wonders";
        // Brigadier prefers a matching literal, so "build list" lists buildings instead of trying
        // to create one called "list".
        LiteralArgumentBuilder<CommandSource> civCommand = Commands.func_197057_a("build")
        .then(Commands.func_197056_a("name", MessageArgument.func_197123_a())
        .executes((commandContext) -> {
            // MessageArgument takes the rest of the input, so a building name may contain spaces.
            return BuildingsManager.tryCreateBuilding((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "name").getString());
        }))
        .then(Commands.func_197057_a("list").executes((commandContext) -> {
            return BuildingsManager.listAvailableBuildings((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()));
        }))
        .then(Commands.func_197057_a("wonders").executes((commandContext) -> {
            return BuildingsManager.listAvailableWonders((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()));
        }))
        .then(Commands.func_197057_a("info")
        .then(Commands.func_197056_a("name", MessageArgument.func_197123_a()).executes((commandContext) -> {
            // Both forms of "info" call getInfo with only the player; the typed name is not read.
            return BuildingsManager.getInfo((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()));
        })).executes((commandContext) -> {
            return BuildingsManager.getInfo((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()));
        }))
        .then(Commands.func_197057_a("progress").executes((commandContext) -> {
            return City.showCityBuildInfo((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()));
        }))
        .then(Commands.func_197057_a("demolish")
        .executes((commandContext) -> {
            // The bare "demolish" and "demolish confirm" call two separate BuildingsManager
            // methods.
            return BuildingsManager.demolishBuilding((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()));
        })
        .then(Commands.func_197057_a("confirm").executes((commandContext) -> {
            return BuildingsManager.demolishBuildingConfirm((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()));
        })))
        .then(Commands.func_197057_a("savefarm").executes((commandContext) -> {
            // The "savefarm" word forwards the player to Farm.saveFarmTest.
            return Farm.saveFarmTest((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()));
        }))
        .then(Commands.func_197057_a("road")
        .then(Commands.func_197056_a("width", MessageArgument.func_197123_a())  .executes((commandContext) -> {
            // The width reaches Road.startMarkRoadSpot as raw text, and the entity is cast to
            // ServerPlayerEntity here, a narrower type than most branches use.
            return Road.startMarkRoadSpot((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()) ,MessageArgument.func_197124_a(commandContext, "width").getString());
        }))
        .executes((commandContext) -> {
            // With no width given, the default is passed as the text "7", the same form a typed
            // width takes.
            return Road.startMarkRoadSpot((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), "7");
        })
        )
        .then(Commands.func_197057_a("demolishroad").executes((commandContext) -> {
            return Road.demolishRoad((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()));
        }))


        .then(Commands.func_197057_a("repair")
        .executes((commandContext) -> {
            // The flag separates a plain "repair" (false) from "repair confirm" (true), both
            // handled by one method.
            return BuildingsManager.repairBuilding((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), false);
        })
        .then(Commands.func_197057_a("confirm").executes((commandContext) -> {
            return BuildingsManager.repairBuilding((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), true);
        })))



        .executes((commandContext) -> {
            // The help text names only a few of the subcommands; its send result is the command
            // result.
            return main.send((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), "Build commands: NAME info list ");
        });

        dispatcher.register(civCommand);

    }

}
