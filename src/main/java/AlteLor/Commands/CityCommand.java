/*
 * Registers the "city" command tree: founding, listing, info views, upgrades, deposits and
 * withdrawals, invites, accepts and kicks, settlers, travel and city selection. Most branches
 * forward the calling player and the typed text to a static City method and return its result. The
 * "info <name>" branch resolves the city itself with City.getByName and shows it through an
 * instance method. Deposit and withdraw first turn their text into an int with parseWholeNumber,
 * so malformed amounts are answered with a message instead of reaching City.
 */
package AlteLor.Commands;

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

public class CityCommand {
    private static final Logger LOGGER = LogManager.getLogger();
    public static void register(CommandDispatcher<CommandSource> dispatcher){
        // The returned server is not used here.
        main.getServer();
        // Under "info", the literals such as "hammers" sit beside the "name" argument; Brigadier
        // prefers a matching literal, so "city info hammers" shows hammer info rather than looking
        // for a city named "hammers".
        LiteralArgumentBuilder<CommandSource> cityCommand = Commands.func_197057_a("city")
        .then(Commands.func_197057_a("create")
        .then(Commands.func_197056_a("name", MessageArgument.func_197123_a())
        .executes((commandContext) -> {
            // MessageArgument takes the rest of the input, so a new city's name may contain
            // spaces.
            return City.tryCreateNewCity((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "name").getString());
        })))
        .then(Commands.func_197057_a("list").executes((commandContext) -> {
            return City.cityList((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()));
        }))
        .then(Commands.func_197057_a("info")
        .then(Commands.func_197056_a("name", MessageArgument.func_197123_a()).executes((commandContext) -> {
            PlayerEntity playerEntity = (PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f());
            // Lookup by the typed name; a null result means no city with that name, handled on the
            // next step.
            City city = City.getByName(MessageArgument.func_197124_a(commandContext, "name").getString());
            if (city == null) {
                // The reply names the missing city, and the send result becomes the command
                // result.
                return main.send(playerEntity, "Cant find city " + MessageArgument.func_197124_a(commandContext, "name").getString());
            }
            // The named city's details go to the requesting player, who need not belong to that
            // city; the branch returns 1.
            city.showPlayerCityInfo2(playerEntity);
            return 1;
        }))
        .then(Commands.func_197057_a("hammers").executes((commandContext) -> {
            // This and the following info views pass only the player, with no city name.
            return City.showInfoHammers((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()));
        }))
        .then(Commands.func_197057_a("beakers").executes((commandContext) -> {
            return City.showInfoBeakers((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()));
        }))
        .then(Commands.func_197057_a("culture").executes((commandContext) -> {
            return City.showInfoCulture((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()));
        }))
        .then(Commands.func_197057_a("growth").executes((commandContext) -> {
            return City.showInfoGrowth((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()));
        }))
        .then(Commands.func_197057_a("happiness").executes((commandContext) -> {
            return City.showInfoHappiness((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()));
        }))
        .then(Commands.func_197057_a("buildings").executes((commandContext) -> {
            return City.showInfoBuildings((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()));
        }))
        .then(Commands.func_197057_a("cottages").executes((commandContext) -> {
            return City.showInfoCottages((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()));
        }))
        .then(Commands.func_197057_a("pastures").executes((commandContext) -> {
            return City.showInfoPastures((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()));
        }))
        .then(Commands.func_197057_a("trades").executes((commandContext) -> {
            return City.showInfoTrades((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()));
        }))
        .executes((commandContext) -> {
            // Plain "city info" calls showPlayerCityInfo, a separate method from the
            // showPlayerCityInfo2 used for a named city.
            return City.showPlayerCityInfo((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()));
        }))
        .then(Commands.func_197057_a("upgrade")
        .then(Commands.func_197057_a("list").executes((commandContext) -> {
            // The flag separates "upgrade list" (false) from "upgrade listall" (true).
            return City.showUpgradeList((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), false);
        }))
        .then(Commands.func_197057_a("listall").executes((commandContext) -> {
            return City.showUpgradeList((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), true);
        }))
        .then(Commands.func_197056_a("name", MessageArgument.func_197123_a()).executes((commandContext) -> {
            // The literals "list" and "listall" match before this argument, so only other text is
            // treated as an upgrade name to buy.
            return City.buyUpgrade((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "name").getString());
        }))
        .executes((commandContext) -> {
            // Bare "upgrade" behaves like "upgrade list".
            return City.showUpgradeList((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), false);
        }))
        .then(Commands.func_197057_a("deposit")
        .then(Commands.func_197056_a("coins", MessageArgument.func_197123_a()).executes((commandContext) -> {
            // Coins that are not a whole number are reported to the player, and the same holds for
            // withdraw. Zero and negative values reach City.deposit unchanged.
            ServerPlayerEntity player = (ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f());
            // For example "12" gives 12 and "-3" gives -3, while "12.5", "ten" or "3000000000"
            // give null.
            Integer coins = parseWholeNumber(MessageArgument.func_197124_a(commandContext, "coins").getString());
            if (coins == null) {
                return main.send(player, "Invalid coin amount");
            }
            return City.deposit(player, coins);
        })))
        .then(Commands.func_197057_a("withdraw")
        .then(Commands.func_197056_a("coins", MessageArgument.func_197123_a()).executes((commandContext) -> {
            ServerPlayerEntity player = (ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f());
            // Parsed the same way as deposit, so a malformed amount gets the same reply.
            Integer coins = parseWholeNumber(MessageArgument.func_197124_a(commandContext, "coins").getString());
            if (coins == null) {
                return main.send(player, "Invalid coin amount");
            }
            return City.withdraw(player, coins);
        })))
        .then(Commands.func_197057_a("plots").executes((commandContext) -> {
            return City.showPlotsInfo((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()));
        }))
        .then(Commands.func_197057_a("invite")
        .then(Commands.func_197056_a("name", MessageArgument.func_197123_a())
        .executes((commandContext) -> {
            // The invited player's name is passed as typed text, and City resolves it.
            return City.invitePlayerToJoin((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "name").getString());
        })))
        .then(Commands.func_197057_a("accept")
        .then(Commands.func_197056_a("name", MessageArgument.func_197123_a())
        .executes((commandContext) -> {
            // Accepting takes the applicant's name as typed text.
            return City.acceptCityApplication((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "name").getString());
        })))
        .then(Commands.func_197057_a("kick")
        .then(Commands.func_197056_a("name", MessageArgument.func_197123_a())
        .executes((commandContext) -> {
            // Kicking takes the target's name as typed text.
            return City.kickPlayerFromCity((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "name").getString());
        })))
        .then(Commands.func_197057_a("create_settlers")
        .executes((commandContext) -> {
            // Takes no argument; only the player is passed to City.createSettlers.
            return City.createSettlers((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()));
        }))
        .then(Commands.func_197057_a("travel")
        .then(Commands.func_197056_a("name", MessageArgument.func_197123_a())
        .executes((commandContext) -> {
            // Travel takes the destination city's name as typed text.
            return City.travelTo((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "name").getString());
        })))
        .then(Commands.func_197057_a("select")
        .then(Commands.func_197056_a("cityname", MessageArgument.func_197123_a())
        .executes((commandContext) -> {
            // This branch names its argument "cityname", and that key is the one read back here.
            return City.playerSelectCity((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "cityname").getString());
        })))

        .executes((commandContext) -> {
            // The help text names only a few of the subcommands; its send result is the command
            // result.
            return main.send((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), "City commands: create info list ");
        });

        dispatcher.register(cityCommand);

    }

    /** The whole number in text, or null when it is not one. */
    static Integer parseWholeNumber(String text) {
        // Integer.parseInt throws NumberFormatException for null, empty text, decimals,
        // surrounding spaces and values outside the int range, and every such case becomes null
        // here.
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

}
