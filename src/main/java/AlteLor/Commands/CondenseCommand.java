/*
 * Registers a top-level /condense command with no arguments that passes the calling player,
 * required non-null and cast to ServerPlayerEntity, to Player.condenseBlocks and returns its
 * result.
 */
package AlteLor.Commands;

import AlteLor.Player;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Objects;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.ServerPlayerEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@SuppressWarnings("deprecation")
public class CondenseCommand {
    private static final Logger LOGGER = LogManager.getLogger();

    public static void register(CommandDispatcher<CommandSource> dispatcher){
        // The literal has no child nodes, so /condense followed by any extra text is rejected by
        // the dispatcher instead of reaching this lambda.
        LiteralArgumentBuilder <CommandSource> adminCommand= Commands.func_197057_a("condense") 
            .executes(commandSourceStackCommandContext -> 
                Player.condenseBlocks(
                    (ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f())
                )
        );
        dispatcher.register(adminCommand);
    }
}
