/*
 * Registers a bare "cc" command with no arguments that passes the calling entity, required
 * non-null and cast to ServerPlayerEntity, to Player.toggleCivChat, whose return value becomes the
 * command result.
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

public class CCCommand {
    private static final Logger LOGGER = LogManager.getLogger();
    public static void register(CommandDispatcher<CommandSource> dispatcher){
        LiteralArgumentBuilder<CommandSource> playerCommand = Commands.func_197057_a("cc")
                .executes((commandContext) -> {
                return Player.toggleCivChat((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()));});

        // The tree is a single node, so running "cc" with extra words matches no branch.
        dispatcher.register(playerCommand);

    }

}
