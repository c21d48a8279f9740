/*
 * Registers the mod's entity renderers on the client only, by calling
 * CWEntities.registerEntityRenderer when the mod event bus fires the client setup event.
 */
package AlteLor.Client;

import AlteLor.Entities.CWEntities;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class CWClientSetup {
    @SubscribeEvent
    public static void clientSetup (FMLClientSetupEvent evt) {
        CWEntities.registerEntityRenderer();
    }
}
