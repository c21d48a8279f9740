/*
 * Builds the Brigadier command tree rooted at the literal civ and registers it with the given
 * dispatcher, so typed /civ commands reach static handlers on Civ, DiplomacyManager and main. Each
 * executes lambda takes func_197022_f() from the command source, requires it non-null, casts it to
 * PlayerEntity or ServerPlayerEntity and passes it to one handler, whose int result becomes the
 * command result. Typed text comes from MessageArgument values and is passed on as strings. Only
 * deposit, withdraw and setraidhour turn their text into numbers first, through
 * CityCommand.parseWholeNumber.
 */
package AlteLor.Commands;

import AlteLor.Civ;
import AlteLor.DiplomacyManager;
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
 * Only silences deprecation warnings for the deprecated APIs this class uses; it has no effect on
 * how the commands behave at run time.
 */
@SuppressWarnings("deprecation")
public class CivCommand {
    /**
     * Used only to write one info line each time register runs.
     */
    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * Must run before any /civ input can be dispatched; the handlers are captured here as lambdas
     * and only execute later, once per matching command. The commands branch is the one place that
     * hands the whole command context to a handler, and create always passes null as the third
     * argument of tryCreateNewCiv.
     */
    public static void register (CommandDispatcher<CommandSource> dispatcher) {
        // Written at info level on every call, so a repeated registration of the tree shows up as
        // a repeated log line.
        LOGGER.info("CIV: DEBUG REGISTERING CivCommand COMMAND HERE");

        // Runs before the builder is created; the value it returns is neither stored nor passed to
        // any handler.
        main.getServer();

        // Root children are create, list, info, commands, deposit, withdraw, diplomacy,
        // government, research, group, leave, setraidhour, showfightstats, outlaw, discord and
        // time. Bare fallbacks: /civ create sends a usage hint, /civ info calls civInfo with a
        // null name, /civ diplomacy matches diplomacy show, /civ government matches government
        // show, /civ research calls sendResearchInfo, /civ group calls showGroupList, /civ outlaw
        // calls showOutlaws and /civ discord calls showDiscordInfo. research list passes false,
        // list more passes true, and list done calls listDoneResearches with true; buy, cancel and
        // clearqueue hang off research, not list.
        LiteralArgumentBuilder<CommandSource> commandMaster= Commands.func_197057_a("civ")
                .then(Commands.func_197057_a("create") 
                        .then(Commands.func_197056_a("name", MessageArgument.func_197123_a()) 
                                .executes(commandSourceStackCommandContext ->
                                        AlteLor.Civ.tryCreateNewCiv(
                                            (ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f()),  
                                            MessageArgument.func_197124_a(commandSourceStackCommandContext, "name").getString(), null 
                                        )
                                ))
                        .executes(commandSourceStackCommandContext ->
                                main.send(
                                        (PlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f()),  
                                        "Add the name for your new civ.  /civ create NAME"
                                )
                        )
                )
                .then(Commands.func_197057_a("list")
                        .executes(commandSourceStackCommandContext ->
                                AlteLor.Civ.civList(
                                        (PlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f())
                                )
                        )
                )
                .then(Commands.func_197057_a("info")
                        .then(Commands.func_197056_a("civname", MessageArgument.func_197123_a())
                                .executes(commandSourceStackCommandContext ->
                                        AlteLor.Civ.civInfo(
                                                (PlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f()),
                                                MessageArgument.func_197124_a(commandSourceStackCommandContext, "civname").getString()
                                        )
                                )
                        )
                        .executes(commandSourceStackCommandContext ->
                                AlteLor.Civ.civInfo(
                                        (PlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f()), 
                                        null
                                )
                        )

                )
                .then(Commands.func_197057_a("commands")
                        .executes(commandSourceStackCommandContext ->
                                AlteLor.Civ.civCommands(
                                        (PlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f()),
                                        commandSourceStackCommandContext
                                )
                        )
                )

                
                .then(Commands.func_197057_a("deposit")
                        .then(Commands.func_197056_a("gold", MessageArgument.func_197123_a())
                                .executes(commandSourceStackCommandContext -> {
                                        // requireNonNull throws NullPointerException when
                                        // func_197022_f() yields null, and the cast throws
                                        // ClassCastException when the value is not a
                                        // ServerPlayerEntity; either one aborts the command before
                                        // the amount text is even read.
                                        ServerPlayerEntity player = (ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f());
                                        // Only reached when text follows deposit, because the
                                        // deposit literal has no executes of its own and bare /civ
                                        // deposit is rejected by Brigadier as incomplete. The
                                        // whole remainder after deposit, for example "50", arrives
                                        // as one string and is handed to the parser.
                                        Integer gold = CityCommand.parseWholeNumber(MessageArgument.func_197124_a(commandSourceStackCommandContext, "gold").getString());
                                        // A null from parseWholeNumber is treated as unusable
                                        // input; checking it here means Civ.deposit only ever
                                        // receives a non-null amount.
                                        if (gold == null) {
                                                // In this case the usage hint is the command's only
                                                // effect, and main.send's return value stands in as
                                                // the command result.
                                                return main.send(player, "Enter a whole number of gold.  /civ deposit AMOUNT");
                                        }
                                        // gold is non-null at this point; this lambda applies no
                                        // check for zero, negative amounts or the civ's balance
                                        // before handing the value on.
                                        return AlteLor.Civ.deposit(player, gold);
                                })
                        )
                )
            .then(Commands.func_197057_a("withdraw")
                        .then(Commands.func_197056_a("gold", MessageArgument.func_197123_a())
                                .executes(commandSourceStackCommandContext -> {
                                        // Same player resolution as deposit: a null or
                                        // non-ServerPlayerEntity source fails here, before the
                                        // amount is parsed.
                                        ServerPlayerEntity player = (ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f());
                                        // Parsed by the same helper as deposit, so both commands
                                        // accept exactly the same amount strings and reject the
                                        // same ones.
                                        Integer gold = CityCommand.parseWholeNumber(MessageArgument.func_197124_a(commandSourceStackCommandContext, "gold").getString());
                                        // A null here means the text did not parse, and
                                        // Civ.withdraw is skipped entirely.
                                        if (gold == null) {
                                                // The hint names withdraw so the player sees the
                                                // syntax of this branch rather than the deposit one.
                                                return main.send(player, "Enter a whole number of gold.  /civ withdraw AMOUNT");
                                        }
                                        // Passes the parsed amount unchanged; this lambda applies
                                        // no balance or sign check of its own.
                                        return AlteLor.Civ.withdraw(player, gold);
                                })
                        )
                )
                .then(Commands.func_197057_a("diplomacy")
                        .then(Commands.func_197057_a("show") 
                                .executes(commandSourceStackCommandContext ->
                                        DiplomacyManager.showCivDiplomacy(
                                                (ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f())

                                        ) 
                                )
                        )
                        .then(Commands.func_197057_a("showall")
                                .executes(commandSourceStackCommandContext ->
                                        DiplomacyManager.showAllCivsDiplomacy(
                                                (ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f())
                                        )
                                )
                        )
                        .then(Commands.func_197057_a("declare_war_on")
                                .then(Commands.func_197056_a("civname", MessageArgument.func_197123_a())
                                        .executes(commandSourceStackCommandContext ->
                                                DiplomacyManager.declareWarOn(
                                                        (ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f()),
                                                        MessageArgument.func_197124_a(commandSourceStackCommandContext, "civname").getString()
                                                )
                                        )
                                )
                        )
                        .then(Commands.func_197057_a("request_peace")
                                .then(Commands.func_197056_a("civname", MessageArgument.func_197123_a())
                                        .executes(commandSourceStackCommandContext ->
                                                DiplomacyManager.requestPeaceWith(
                                                        (ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f()),
                                                        MessageArgument.func_197124_a(commandSourceStackCommandContext, "civname").getString()
                                                )
                                        )
                                )
                        )
                        .then(Commands.func_197057_a("cancel_peace")
                                .then(Commands.func_197056_a("civname", MessageArgument.func_197123_a())
                                        .executes(commandSourceStackCommandContext ->
                                                DiplomacyManager.cancelPeaceWith(
                                                        (ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f()),
                                                        MessageArgument.func_197124_a(commandSourceStackCommandContext, "civname").getString()
                                                )
                                        )
                                )
                        )
                        .executes(commandSourceStackCommandContext ->
                                DiplomacyManager.showCivDiplomacy(
                                        (ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f())
                                )
                        )
                )
                .then(Commands.func_197057_a("government")
                        .then(Commands.func_197057_a("show") 
                        .executes(commandSourceStackCommandContext ->
                            AlteLor.Civ.showGovernment(
                                (ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f())
                            ) 
                    )
                    )
                    .then(Commands.func_197057_a("changeto")
                        .then(Commands.func_197056_a("govname", MessageArgument.func_197123_a())
                            .executes(commandSourceStackCommandContext ->
                            AlteLor.Civ.changeGovernmentTo(
                                (ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f()), 
                                MessageArgument.func_197124_a(commandSourceStackCommandContext, "govname").getString()
                            )
                                    )
                            )
                    )
                .executes(commandSourceStackCommandContext -> 
                    AlteLor.Civ.showGovernment(
                                    (ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f())
                        ) 
                )
            )
            .then(Commands.func_197057_a("research")
                .then(Commands.func_197057_a("list")
                    .then(Commands.func_197057_a("more")
                        .executes(commandSourceStackCommandContext ->
                            Civ.listAvailableResearches(
                                (ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f()), true
                            ) 
                            )
                    )
                    .then(Commands.func_197057_a("done")
                        .executes(commandSourceStackCommandContext ->
                            Civ.listDoneResearches(
                                (ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f()), true
                            ) 
                            )
                    )
                    .executes(commandSourceStackCommandContext ->
                            Civ.listAvailableResearches(
                                (ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f()), false
                            ) 
                            )
                            
                    )
                    .then(Commands.func_197057_a("buy")
                        .then(Commands.func_197056_a("name", MessageArgument.func_197123_a())
                            .executes(commandSourceStackCommandContext ->
                                Civ.tryBuyNewResearch(
                                    (ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f()), 
                                    MessageArgument.func_197124_a(commandSourceStackCommandContext, "name").getString()
                                )
                            )
                        )
                    )
                .then(Commands.func_197057_a("cancel") 
                    .executes(commandSourceStackCommandContext ->
                        Civ.cancelAllResearch(
                            (ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f())
                        ) 
                    )
                )
                .then(Commands.func_197057_a("clearqueue") 
                    .executes(commandSourceStackCommandContext ->
                        Civ.clearResearchQueue(
                            (ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f())
                        ) 
                    )
                )
                .executes(commandSourceStackCommandContext -> 
                        Civ.sendResearchInfo(
                            (ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f())
                        ) 
                )
            )
            .then(Commands.func_197057_a("group")
                .then(Commands.func_197057_a("new")
                    .then(Commands.func_197056_a("name", MessageArgument.func_197123_a())
                        .executes(commandSourceStackCommandContext -> 
                            Civ.createNewGroup(
                                (ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f()), 
                                MessageArgument.func_197124_a(commandSourceStackCommandContext, "name").getString(), 
                                false
                            )
                        )
                    )
                )
                .then(Commands.func_197057_a("delete")
                    .then(Commands.func_197056_a("name", MessageArgument.func_197123_a())
                        .executes(commandSourceStackCommandContext -> 
                            Civ.deleteGroup(
                                (ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f()), 
                                MessageArgument.func_197124_a(commandSourceStackCommandContext, "name").getString()
                            )
                        )
                    )
                )
                .then(Commands.func_197057_a("addplayer")
                    .then(Commands.func_197056_a("groupname_player", MessageArgument.func_197123_a())
                        .executes(commandSourceStackCommandContext ->   
                            Civ.addGroupPlayer(
                                (ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f()), 
                                MessageArgument.func_197124_a(commandSourceStackCommandContext, "groupname_player").getString()
                            ) 
                        )
                    )
                )
                .then(Commands.func_197057_a("removeplayer")
                    .then(Commands.func_197056_a("groupname_player", MessageArgument.func_197123_a())
                        .executes(commandSourceStackCommandContext ->   
                            Civ.removeGroupPlayer(
                                (ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f()), 
                                MessageArgument.func_197124_a(commandSourceStackCommandContext, "groupname_player").getString()
                            ) 
                        )
                    )
                )
                .executes(commandSourceStackCommandContext -> 
                    Civ.showGroupList(
                        (ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f())
                    ) 
                )
            )
            .then(Commands.func_197057_a("leave") 
                .executes(commandSourceStackCommandContext ->
                    AlteLor.Civ.leaveCiv(
                        (PlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f())
                    ) 
                )
            )
            .then(Commands.func_197057_a("setraidhour")
                .then(Commands.func_197056_a("hour", MessageArgument.func_197123_a())
                    .executes(commandSourceStackCommandContext -> {
                        // Resolved before parsing, so a missing or non-server player fails even
                        // when the hour text itself is valid.
                        ServerPlayerEntity player = (ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f());
                        // The same whole-number parser serves hours as well as gold: "18" becomes
                        // 18, while text it rejects comes back as null.
                        Integer hour = CityCommand.parseWholeNumber(MessageArgument.func_197124_a(commandSourceStackCommandContext, "hour").getString());
                        // Guards against null so Civ.setRaidHour is never reached without a
                        // number.
                        if (hour == null) {
                            // Returns the usage hint's result instead of calling setRaidHour.
                            return main.send(player, "Enter the hour as a whole number.  /civ setraidhour HOUR");
                        }
                        // No range is applied in this lambda, so values such as 25 or -3 reach
                        // setRaidHour unchanged; any limit on the hour is outside this code.
                        return AlteLor.Civ.setRaidHour(player, hour);
                    })
                )
            )
            .then(Commands.func_197057_a("showfightstats") 
                .executes(commandSourceStackCommandContext ->
                    AlteLor.Civ.showFightStats(
                        (ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f())
                    ) 
                )
            )
            .then(Commands.func_197057_a("outlaw")
                .then(Commands.func_197057_a("add")
                    .then(Commands.func_197056_a("name", MessageArgument.func_197123_a())
                        .executes(commandSourceStackCommandContext ->
                            AlteLor.Civ.addOutlawedPlayer(
                                (ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f()), 
                                MessageArgument.func_197124_a(commandSourceStackCommandContext, "name").getString()
                            )//OUTLAW PLAYER
                        )
                    )
                )
                .then(Commands.func_197057_a("remove")
                    .then(Commands.func_197056_a("name", MessageArgument.func_197123_a())
                        .executes(commandSourceStackCommandContext ->
                            AlteLor.Civ.removeOutlawedPlayer(
                                (ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f()), 
                                MessageArgument.func_197124_a(commandSourceStackCommandContext, "name").getString()
                            )
                        )
                    )
                )
                .executes(commandSourceStackCommandContext ->
                    AlteLor.Civ.showOutlaws(
                        (PlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f())
                    )//show outlaws
                )
            )
            .then(Commands.func_197057_a("discord")//url
                .then(Commands.func_197057_a("seturl")
                    .then(Commands.func_197056_a("url", MessageArgument.func_197123_a())
                        .executes(commandSourceStackCommandContext ->
                            AlteLor.Civ.setTheDiscordUrl(
                            (ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f()), 
                            MessageArgument.func_197124_a(commandSourceStackCommandContext, "url").getString()
                            )
                        )
                    )
                )
                .executes(commandSourceStackCommandContext ->
                    AlteLor.Civ.showDiscordInfo(
                        (PlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f())
                    ) 
                )
            )
            .then(Commands.func_197057_a("time") 
                .executes(commandSourceStackCommandContext ->
                    AlteLor.Civ.showCivTimes(
                        (PlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f())
                    ) 
                )
            )
            .executes(commandSourceStackCommandContext -> 
                            main.send((ServerPlayerEntity) Objects.requireNonNull(commandSourceStackCommandContext.getSource().func_197022_f()),  "Civ commands: create info list ")
            )
        ;
        // Nothing under /civ is reachable until this call, which builds the node tree from the
        // builder and attaches it under the dispatcher's root.
        dispatcher.register(commandMaster);
    }
}
