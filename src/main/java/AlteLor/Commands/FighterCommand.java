/*
 * Registers a top-level /fighter command that replies to the calling player with a fixed line of
 * text through main.send, whose return value becomes the command result.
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

@SuppressWarnings("deprecation")
public class FighterCommand { 
    private static final Logger LOGGER = LogManager.getLogger();

    public static void register(CommandDispatcher<CommandSource> dispatcher) { 
        // The literal has no children, so anything typed after /fighter is rejected by the
        // dispatcher.
        LiteralArgumentBuilder <CommandSource> civCommand= Commands.func_197057_a("fighter")
            .executes(commandSourceStackCommandContext -> 
                            main.send((PlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f()),  " commands: ... ")
            );
        dispatcher.register(civCommand);
    }
    
}
