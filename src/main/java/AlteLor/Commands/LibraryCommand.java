/*
 * Registers /library buy ENCHANTNAME, which hands the calling player and the typed text to
 * Library.buyEnchantment and returns that method's result; the name is not checked in this file.
 */
package AlteLor.Commands;

import AlteLor.Buildings.Library;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Objects;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.MessageArgument;
import net.minecraft.entity.player.PlayerEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@SuppressWarnings("deprecation")
public class LibraryCommand { 
    private static final Logger LOGGER = LogManager.getLogger();

    public static void register(CommandDispatcher<CommandSource> dispatcher) { 
        // Neither library nor buy has an executes of its own, so /library or /library buy without
        // a name is rejected by the dispatcher. The whole text after buy, spaces included, becomes
        // enchantName.
        LiteralArgumentBuilder <CommandSource> command= Commands.func_197057_a("library")
        .then(Commands.func_197057_a("buy")
            .then(Commands.func_197056_a("enchantName", MessageArgument.func_197123_a())
                .executes(commandSourceStackCommandContext -> 
                    Library.buyEnchantment(
                        (PlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f()), 
                        MessageArgument.func_197124_a(commandSourceStackCommandContext, "enchantName")
                                                                                    .getString()
                    )
                )
            )
        );
        dispatcher.register(command);
    }
    
}
