/*
 * Registers /market. Both /market and /market info call MarketManager.showMarketInfo for the
 * calling player, and /market buy TEXT passes the typed text to MarketManager.marketSellItems.
 * Each handler's int result is returned as the command result.
 */
package AlteLor.Commands;

import AlteLor.MarketManager;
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

@SuppressWarnings("deprecation")
public class MarketCommand {
    private static final Logger LOGGER = LogManager.getLogger();

    public static void register (CommandDispatcher<CommandSource> dispatcher) {
        // Runs before the tree is built; the value it returns is neither stored nor used by the
        // handlers below.
        main.getServer();

        // The buy argument is named amountandname but is a single MessageArgument, so input such
        // as "16 oak_log" reaches marketSellItems as the one string "16 oak_log". No splitting
        // into amount and name happens here.
        LiteralArgumentBuilder<CommandSource> cityCommand= Commands.func_197057_a("market")
            .then(Commands.func_197057_a("info")
                    .executes(commandSourceStackCommandContext ->
                        MarketManager.showMarketInfo((ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f()))
                                    ))
            
            .then(Commands.func_197057_a("buy")
                    .then(Commands.func_197056_a("amountandname", MessageArgument.func_197123_a())
                        .executes(commandSourceStackCommandContext ->
                        MarketManager.marketSellItems(
                                (ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f()),
                                MessageArgument.func_197124_a(commandSourceStackCommandContext, "amountandname").getString()
                        ))
                    )
            )
            .executes(commandSourceStackCommandContext ->
                MarketManager.showMarketInfo((ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f()))
                            );
        // Until this call the dispatcher has no market node, so /market input is unknown to it.
        dispatcher.register(cityCommand);
    }
}
