/*
 * Registers /wiki, which hands a page title either to Wiki.giveWikiPage or, after the say literal,
 * to Wiki.sayWikiPage, passing the running player cast to ServerPlayerEntity. Bare /wiki sends a
 * usage line.
 */
package AlteLor.Commands;

import AlteLor.Wiki;
import AlteLor.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Objects;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.MessageArgument;
import net.minecraft.entity.player.ServerPlayerEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class WikiCommand{
    private static final Logger LOGGER = LogManager.getLogger();

    public static void register(CommandDispatcher<CommandSource> dispatcher) {

        // The say literal and the title argument are siblings, and Brigadier tries a matching
        // literal before the arguments. So /wiki say mine goes to sayWikiPage with "mine", /wiki
        // mine goes to giveWikiPage with "mine", and a bare /wiki say is reported as incomplete
        // rather than looking up a page named say.
        LiteralArgumentBuilder<CommandSource> adminCommand =
                Commands.func_197057_a("wiki")
                        .then(Commands.func_197057_a("say")
                                .then(Commands.func_197056_a("title", MessageArgument.func_197123_a())
                                        .executes(commandContext -> Wiki.sayWikiPage((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "title").getString())))) // TODO Test what happens when two same argument/technique combos are given
                        .then(Commands.func_197056_a("title", MessageArgument.func_197123_a())
                                .executes(commandContext ->
                                        Wiki.giveWikiPage((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "title").getString()))) // TODO add links in wiki
                        .executes(commandContext ->
                                main.send((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), "Wiki commands: /wiki mine or /wiki say mine (or any other wiki topic) "));

        dispatcher.register(adminCommand);
    }
}
