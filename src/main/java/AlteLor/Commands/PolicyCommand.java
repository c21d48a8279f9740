/*
 * Registers /policy, which routes each subcommand to a static PolicyManager method with the
 * running player cast to ServerPlayerEntity. In the select and remove branches it also passes the
 * policy name typed after the subcommand. Bare /policy and /policy info both call
 * showPoliciesSelected, so the two give the same result. The tree is built and registered in one
 * call with no state of its own.
 */
package AlteLor.Commands;

import AlteLor.PolicyManager;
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

public class PolicyCommand {
    private static final Logger LOGGER = LogManager.getLogger();

    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        main.getServer();
        // The select and remove literals have no executes of their own, so /policy select without
        // a name is incomplete and PolicyManager never receives an empty name. The policyname
        // argument takes the rest of the line, so /policy select Free Trade passes "Free Trade"
        // with its space.
        LiteralArgumentBuilder<CommandSource> cityCommand =
                Commands.func_197057_a("policy")
                        .then(Commands.func_197057_a("list")
                                .executes(commandContext -> PolicyManager.list((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f())))
                        )
                        .then(Commands.func_197057_a("info")
                                .executes(commandContext -> PolicyManager.showPoliciesSelected((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f())))
                        )
                        .then(Commands.func_197057_a("select")
                                .then(Commands.func_197056_a("policyname", MessageArgument.func_197123_a())
                                        .executes(commandContext -> PolicyManager.selectPolicy((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "policyname").getString()))))
                        .then(Commands.func_197057_a("remove")
                                .then(Commands.func_197056_a("policyname", MessageArgument.func_197123_a())
                                        .executes(commandContext -> PolicyManager.removePolicy((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "policyname").getString()))))
                        .executes(commandContext -> PolicyManager.showPoliciesSelected((ServerPlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f())));

        dispatcher.register(cityCommand);
    }
}
