/*
 * Handles the Forge command registration event by passing its dispatcher to the register method of
 * each listed command class, one after another, so all of those command trees end up on that one
 * dispatcher.
 */
package AlteLor.Commands;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.command.CommandSource;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RegisterCommandEvent {
    private static final Logger LOGGER = LogManager.getLogger();

    @SubscribeEvent
    public static void onRegisterCommandEvent(RegisterCommandsEvent event){
        LOGGER.info("CIV: Registering all altelor commands here");
        CommandDispatcher<CommandSource> commandDispatcher = event.getDispatcher();
        BiomeCommand.register(commandDispatcher);
        MBEsayCommand.register(commandDispatcher);
        CivCommand.register(commandDispatcher);
        CityCommand.register(commandDispatcher);
        BuildCommand.register(commandDispatcher);
        PlotCommand.register(commandDispatcher);
        PlayerCommand.register(commandDispatcher);
        CCCommand.register(commandDispatcher);
        AdminCommand.register(commandDispatcher);
        LibraryCommand.register(commandDispatcher);
        MarketCommand.register(commandDispatcher);
        WikiCommand.register(commandDispatcher);
        PolicyCommand.register(commandDispatcher);
        MageCommand.register(commandDispatcher);
        FighterCommand.register(commandDispatcher);
        PriestCommand.register(commandDispatcher);
        ThiefCommand.register(commandDispatcher);
        ExplorerCommand.register(commandDispatcher);
        FarmerCommand.register(commandDispatcher);
        MerchantCommand.register(commandDispatcher);
        MinerCommand.register(commandDispatcher);
        WoodcutterCommand.register(commandDispatcher);
        CondenseCommand.register(commandDispatcher);
    }
}
