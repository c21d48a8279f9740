/*
 * Builds one Brigadier command tree rooted at the word admin and registers it on a dispatcher.
 * Each path through the tree ends in a lambda that calls a static handler on Admin,
 * StructureMapperManager, TradeGoodsManager, GemsManager or main. Most of these lambdas take the
 * entity from the command source, cast it to a player, and pass it to the handler along with the
 * text of at most one MessageArgument. The structureMapper and mobs branches pass the
 * CommandSource itself and cast nothing. The handler's int result becomes the command's result.
 * The tree keeps no state of its own and only takes effect once register hands it to the
 * dispatcher.
 */
package AlteLor.Commands;

import AlteLor.Admin;
import AlteLor.GemsManager;
import AlteLor.StructureMapperManager;
import AlteLor.TradeGoodsManager;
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

/**
 * Holds the register method and a logger. Nothing here is instantiated, so all behaviour comes
 * from the tree that register builds and the handlers it calls. Text arguments reach the handlers
 * as plain Strings, so a name such as player or player_cityname is passed as typed, not resolved
 * to an entity here; any lookup or validation of that text happens inside the handler that
 * receives it.
 */
public class AdminCommand {

    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * Builds the entire admin tree in one expression, then registers it on the given dispatcher.
     * Where a handler takes a player, the entity returned by func_197022_f first goes through
     * Objects.requireNonNull, so a null entity throws NullPointerException. It is then cast, so an
     * entity that is not a ServerPlayerEntity throws ClassCastException before the handler runs.
     * The builder3 draw usage branch is the one exception: it casts only to PlayerEntity. The int
     * returned by each handler, or by main.send for the usage messages, is the value the
     * dispatcher gets back for that command.
     */
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        main.getServer();
        // The requires predicate sits on the root literal, so a source for which func_197034_c(1)
        // returns false cannot reach any subcommand below it. Each then call adds a child node,
        // and executes sets what runs when the input ends at that node. For /admin jobs hourlyrun,
        // the dispatcher walks admin, jobs and hourlyrun, then calls Admin.runHourlyJobs with the
        // player. Input that stops at admin city has no executes and so no command to run. Input
        // that stops at admin alone, or at builder3 draw or builder3 save with no name, sends the
        // usage text through main.send.
        LiteralArgumentBuilder<CommandSource> adminCommand =
                Commands.func_197057_a("admin")
                        .requires(commandSource -> commandSource.func_197034_c(1))
                        .then(
                                Commands.func_197057_a("build")
                                        .then(
                                                Commands.func_197057_a("complete")
                                                        .executes(commandContext -> Admin.buildComplete((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f())))
                                        )
                                        .then(
                                                Commands.func_197057_a("disable")
                                                        .executes(commandContext -> Admin.disableBuilding((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f())))
                                        )
                                        .then(
                                                Commands.func_197057_a("enable")
                                                        .executes(commandContext -> Admin.enableBuilding((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f())))
                                        )
                        )
                        .then(
                                Commands.func_197057_a("city")
                                        .then(
                                                Commands.func_197057_a("addculture")
                                                        .then(
                                                                Commands.func_197056_a("name_amount", MessageArgument.func_197123_a())
                                                                        .executes(commandContext -> Admin.addCulture((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "name_amount").getString()))
                                                        )
                                        )
                                        .then(
                                                Commands.func_197057_a("setlevel")
                                                        .then(
                                                                Commands.func_197056_a("name_amount", MessageArgument.func_197123_a())
                                                                        .executes(commandContext -> Admin.setCityLevel((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "name_amount").getString()))
                                                        )
                                        )
                                        .then(
                                                Commands.func_197057_a("setupgradelevel")
                                                        .then(
                                                                Commands.func_197056_a("name_amount", MessageArgument.func_197123_a())
                                                                        .executes(commandContext -> Admin.setUpgradeLevel((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "name_amount").getString()))
                                                        )
                                        )
                        )
                        .then(
                                Commands.func_197057_a("civ")
                                        .then(
                                                Commands.func_197057_a("givetech")
                                                        .then(
                                                                Commands.func_197056_a("name", MessageArgument.func_197123_a())
                                                                        .executes(commandContext -> Admin.giveCivTech((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "name").getString()))
                                                        )
                                        )
                                        .then(
                                                Commands.func_197057_a("removetech")
                                                        .then(
                                                                Commands.func_197056_a("name", MessageArgument.func_197123_a())
                                                                        .executes(commandContext -> Admin.removeCivTech((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "name").getString()))
                                                        )
                                        )
                                        .then(
                                                Commands.func_197057_a("cottageFoodsReset")
                                                        .then(
                                                                Commands.func_197056_a("name", MessageArgument.func_197123_a())
                                                                        .executes(commandContext -> Admin.cottageFoodsReset((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "name").getString()))
                                                        )
                                        )
                        )
                        .then(
                                Commands.func_197057_a("market")
                                        .then(
                                                Commands.func_197057_a("changeprice")
                                                        .then(
                                                                Commands.func_197056_a("name_price", MessageArgument.func_197123_a())
                                                                        .executes(commandContext -> Admin.changeMarketPrice((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "name_price").getString()))
                                                        )
                                        )
                        )
                        .then(
                                Commands.func_197057_a("pay")
                                        .then(
                                                Commands.func_197056_a("name", MessageArgument.func_197123_a())
                                                        .executes(commandContext -> Admin.pay((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "name").getString()))
                                        )
                        )
                        .then(
                                Commands.func_197057_a("player")
                                        .then(
                                                Commands.func_197057_a("topcoins")
                                                        .executes(commandContext -> Admin.showToPlayersCoins((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f())))
                                        )
                                        .then(
                                                Commands.func_197057_a("togglescreenshots")
                                                        .then(
                                                                Commands.func_197056_a("player", MessageArgument.func_197123_a())
                                                                        .executes(commandContext -> Admin.toggleScreenshots((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "player").getString()))
                                                        )
                                        )
                                        .then(
                                                Commands.func_197057_a("movetocity")
                                                        .then(
                                                                Commands.func_197056_a("player_cityname", MessageArgument.func_197123_a())
                                                                        .executes(commandContext -> Admin.movePlayerToCity((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "player_cityname").getString()))
                                                        )
                                        )
                                        .then(
                                                Commands.func_197057_a("toggleloginalerts")
                                                        .executes(commandContext -> Admin.toggleLoginAlerts((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f())))
                                        )
                                        .then(
                                                Commands.func_197057_a("setlevel")
                                                        .then(
                                                                Commands.func_197056_a("player_level", MessageArgument.func_197123_a())
                                                                        .executes(commandContext -> Admin.setPlayerLevel((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "player_level").getString()))
                                                        )
                                        )
                                        .then(
                                                Commands.func_197057_a("setskillpoints")
                                                        .then(
                                                                Commands.func_197056_a("player_points", MessageArgument.func_197123_a())
                                                                        .executes(commandContext -> Admin.setPlayerSkillPoints((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "player_points").getString()))
                                                        )
                                        )
                                        .then(
                                                Commands.func_197057_a("subscriptionLevelSet")
                                                        .then(
                                                                Commands.func_197056_a("player_level", MessageArgument.func_197123_a())
                                                                        .executes(commandContext -> Admin.setPlayerSubscriptionLevel((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "player_level").getString()))
                                                        )
                                        )
                                        .then(
                                                Commands.func_197057_a("staffRoleSet")
                                                        .then(
                                                                Commands.func_197056_a("player_role", MessageArgument.func_197123_a())
                                                                        .executes(commandContext -> Admin.setPlayerStaffRole((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "player_role").getString()))
                                                        )
                                        )
                        )
                        .then(
                                Commands.func_197057_a("jobs")
                                        .then(
                                                Commands.func_197057_a("5minuterun")
                                                        .executes(commandContext -> Admin.run5MinuteJobs((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f())))
                                        )
                                        .then(
                                                Commands.func_197057_a("hourlyrun")
                                                        .executes(commandContext -> Admin.runHourlyJobs((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f())))
                                        )
                                        .then(
                                                Commands.func_197057_a("hourlyrunbuildings")
                                                        .executes(commandContext -> Admin.runHourlyJobsBuildings((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f())))
                                        )
                                        .then(
                                                Commands.func_197057_a("runHourlyJobsBuildingsThisBuilding")
                                                        .executes(commandContext -> Admin.runHourlyJobsBuildingsThisBuilding((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f())))
                                        )
                                        .then(
                                                Commands.func_197057_a("dailyrun")
                                                        .executes(commandContext -> Admin.runDailyJobs((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f())))
                                        )
                                        .then(
                                                Commands.func_197057_a("marketdailyadjust")
                                                        .executes(commandContext -> Admin.modifyAllMarketAmountsAndPrices((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f())))
                                        )
                        )
                        .then(
                                Commands.func_197057_a("test")
                                        .executes(commandContext -> Admin.testCode((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f())))
                        )
                        .then(
                                Commands.func_197057_a("testshowenemies")
                                        .executes(commandContext -> Admin.testCode2((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f())))
                        )
                        .then(
                                Commands.func_197057_a("testplant")
                                        .executes(commandContext -> Admin.testPlant((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f())))
                        )
                        .then(
                                Commands.func_197057_a("testplant2")
                                        .executes(commandContext -> Admin.testPlant2((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f())))
                        )
                        .then(
                                Commands.func_197057_a("toggle")
                                        .then(
                                                Commands.func_197057_a("buildingvalidation")
                                                        .executes(commandContext -> Admin.toggleValidation((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f())))
                                        )
                                        .then(
                                                Commands.func_197057_a("builditemsrequired")
                                                        .executes(commandContext -> Admin.toggleBuildItems((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f())))
                                        )
                                        .then(
                                                Commands.func_197057_a("marketdemandincreases")
                                                        .executes(commandContext -> Admin.toggleMarketDemandIncreases((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f())))
                                        )
                        )
                        .then(Commands.func_197057_a("builder3")
                                .then(Commands.func_197057_a("draw")
                                                .then(Commands.func_197056_a("name", MessageArgument.func_197123_a())
                                                        .executes(commandContext -> Admin.drawBuilding3((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "name").getString()))
                                                )
                                                .executes(commandContext -> main.send((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), "Usage /admin builder3 draw generic      Draw a generic house in forward chunk.  any .schem file you own"))
                                )
                                .then(Commands.func_197057_a("save")
                                        .then(Commands.func_197056_a("name", MessageArgument.func_197123_a())
                                                .executes(commandContext -> Admin.saveBuilding3((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "name").getString()))
                                        )
                                        .executes(commandContext -> main.send((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), "Usage /admin builder3 save generic      Save a generic house in forward chunk to schema file now."))
                                )
                        )
                        .then(
                                Commands.func_197057_a("saver")
                                        .executes((commandContext) -> Admin.saverTest((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f())))
                        )
                        .then(Commands.func_197057_a("war")
                                .then(Commands.func_197057_a("start")
                                        .executes((commandContext) -> Admin.startWar((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f())))
                                )
                                .then(Commands.func_197057_a("end")
                                        .executes((commandContext) -> Admin.endWar((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f())))
                                )
                        )
                        .then(Commands.func_197057_a("raid")
                                .then(Commands.func_197057_a("start")
                                        .then(Commands.func_197056_a("name", MessageArgument.func_197123_a())
                                                .executes((commandContext) -> Admin.startRaid((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "name").getString()))
                                        )
                                )
                                .then(Commands.func_197057_a("end")
                                        .then(Commands.func_197056_a("name", MessageArgument.func_197123_a())
                                                .executes((commandContext) -> Admin.endRaid((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "name").getString()))
                                        )
                                )
                        )
                        .then(Commands.func_197057_a("automapper")
                                .then(Commands.func_197056_a("rows", MessageArgument.func_197123_a())
                                        .executes(commandContext -> Admin.autoMapper((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "rows").getString()))
                                )
                        )
                        .then(Commands.func_197057_a("structureMapper")
                                .then(Commands.func_197056_a("diameter", MessageArgument.func_197123_a())
                                        .executes(commandContext -> {
                                            // The try is needed because toggleMapper can throw the
                                            // checked InterruptedException, and a Brigadier
                                            // command lambda may only throw
                                            // CommandSyntaxException. All three structureMapper
                                            // branches pass the CommandSource rather than a
                                            // player, as mobs KillHostileMobs does, so they never
                                            // call requireNonNull or cast the entity. A source
                                            // without an entity can still run them once it passes
                                            // the root requires check.
                                            try {
                                                // The diameter text is converted with
                                                // Integer.valueOf before it reaches toggleMapper, so
                                                // an argument of 64 arrives as 64. Text that is not
                                                // a base-ten int, such as 64 blocks, makes
                                                // Integer.valueOf throw NumberFormatException. The
                                                // catch below handles only InterruptedException, so
                                                // that exception leaves the lambda. The tradegoods
                                                // near range (through Integer.parseInt) and the mobs
                                                // radius (through Integer.valueOf) are converted the
                                                // same way and fail the same way. On success, the
                                                // mapper's own int result is returned directly as
                                                // the command result.
                                                return StructureMapperManager.toggleMapper(commandContext.getSource(), Integer.valueOf(MessageArgument.func_197124_a(commandContext, "diameter").getString()));
                                            } catch (InterruptedException e) {
                                                // An interruption during the toggle is only printed
                                                // to standard error by printStackTrace. Nothing is
                                                // rethrown, so control falls through to the return
                                                // below, and the dispatcher gets a normal result
                                                // instead of an exception.
                                                e.printStackTrace();
                                            }
                                            // Reached only after an InterruptedException, because
                                            // the try returns on success. The caller then sees a
                                            // command result of 0, with no message sent to the
                                            // player from this lambda. Any other exception type
                                            // has already left the lambda before this point.
                                            return 0;
                                        })
                                )
                                .then(Commands.func_197057_a("gatherData")
                                        .executes(commandContext -> StructureMapperManager.toggleGatherer(commandContext.getSource()))
                                )
                                .then(Commands.func_197057_a("clearStructureList")
                                        .executes(commandContext -> StructureMapperManager.clearStructureList(commandContext.getSource()))
                                )
                        )
                        .then(Commands.func_197057_a("tradegoods")
                                .then(Commands.func_197057_a("generate")
                                        .executes(commandContext -> TradeGoodsManager.addTradeGoods((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f())))
                                )
                                .then(Commands.func_197057_a("remove")
                                        .executes(commandContext -> TradeGoodsManager.removeTradeGoods((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f())))
                                )
                                .then(Commands.func_197057_a("near")
                                        .then(Commands.func_197056_a("range", MessageArgument.func_197123_a())
                                                .executes(commandContext -> TradeGoodsManager.nearTradeGoodsToPerson((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), Integer.parseInt(MessageArgument.func_197124_a(commandContext, "range").getString())))
                                        )
                                )
                                .then(Commands.func_197057_a("placeHere")
                                        .then(Commands.func_197056_a("name", MessageArgument.func_197123_a())
                                                .executes(commandContext -> TradeGoodsManager.placeTradeGoodHere((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "name").getString()))
                                        )
                                )
                        )
                        .then(Commands.func_197057_a("gems")
                                .then(Commands.func_197057_a("choosebiomes")
                                        .executes(commandContext -> GemsManager.chooseBiomes((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f())))
                                )
                                .then(Commands.func_197057_a("generate")
                                        .executes(commandContext -> GemsManager.generateGems((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f())))
                                )
                                .then(Commands.func_197057_a("generateTest")
                                        .executes(commandContext -> GemsManager.generateGemsTest((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f())))
                                )
                        )
                        .then(Commands.func_197057_a("mobs")
                                .then(
                                        Commands.func_197057_a("KillHostileMobs")
                                                .then(Commands.func_197056_a("radius", MessageArgument.func_197123_a())
                                                        .executes(commandContext -> Admin.killHostileMobs(commandContext.getSource(), Integer.valueOf(MessageArgument.func_197124_a(commandContext, "radius").getString())))
                                                )
                                )
                        )
                        .executes(commandContext -> main.send((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), "Admin commands: list pay "));
        // Registration has to come last: until dispatcher.register builds it into nodes and
        // attaches it under the dispatcher's root, the builder is only a description. Changes made
        // to adminCommand after this call would not reach the registered tree, because building
        // produces new node objects. If an admin literal already exists on that root, Brigadier
        // merges the two trees by node name, and any matching path takes the command defined here.
        dispatcher.register(adminCommand);
    }
}
