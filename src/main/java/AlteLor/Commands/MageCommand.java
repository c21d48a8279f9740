/*
 * Registers /mage with two teleport subcommands: /mage tp home passes the calling player to
 * MageManager.tpToHome and /mage tp market passes it to MageManager.tpToSpawnMarket. Bare /mage
 * sends a fixed help line through main.send.
 */
package AlteLor.Commands;

import AlteLor.RoleManagers.MageManager;
import AlteLor.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Objects;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@SuppressWarnings("deprecation")
public class MageCommand { 
    private static final Logger LOGGER = LogManager.getLogger();

    public static void register(CommandDispatcher<CommandSource> dispatcher) { 
        // The tp literal has no executes, so /mage tp alone is rejected. The teleport branches
        // cast to ServerPlayerEntity while the bare branch casts only to PlayerEntity, so a source
        // entity that is a PlayerEntity but not a ServerPlayerEntity fails only on the tp paths.
        LiteralArgumentBuilder <CommandSource> civCommand= Commands.func_197057_a("mage")
        .then(Commands.func_197057_a("tp")
            .then(Commands.func_197057_a("home")
                .executes(commandSourceStackCommandContext -> 
                            MageManager.tpToHome(
                                (ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f())
                            )
                )
            )
            .then(Commands.func_197057_a("market")
                .executes(commandSourceStackCommandContext -> 
                            MageManager.tpToSpawnMarket(
                                (ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f())
                            )
                )
            )
        )
        .executes(commandSourceStackCommandContext -> 
                        main.send((PlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f()),  "Mage commands: ... ")
        );
        dispatcher.register(civCommand);
    }
    
}
