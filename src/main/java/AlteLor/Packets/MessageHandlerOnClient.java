/*
 * Handles TargetEffectMessageToClient. Packets that arrive on the wrong side or fail
 * isMessageValid are logged and dropped. Valid ones have their city, plot, building and screenshot
 * values copied into GuiExample's static fields. isThisProtocolAcceptedByClient accepts only
 * main.MESSAGE_PROTOCOL_VERSION.
 */
package AlteLor.Packets;

import AlteLor.GUI.GuiExample;
import AlteLor.main;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.network.NetworkEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import java.util.function.Supplier;

/**
 * Client side of the HUD channel: copies each TargetEffectMessageToClient into the fields GuiExample draws.
 */
public class MessageHandlerOnClient
{
  private static final Logger LOGGER = LogManager.getLogger();

  public static boolean isThisProtocolAcceptedByClient(String protocolVersion) {
    return main.MESSAGE_PROTOCOL_VERSION.equals(protocolVersion);
  }

  public static void onMessageReceived(final TargetEffectMessageToClient message, Supplier<NetworkEvent.Context> ctxSupplier) {
    NetworkEvent.Context ctx = ctxSupplier.get();
    // Marked handled before the checks, so even a dropped packet counts as handled.
    ctx.setPacketHandled(true);
    if (ctx.getDirection().getReceptionSide() != LogicalSide.CLIENT) {
      LOGGER.warn("TargetEffectMessageToClient received on wrong side:" + ctx.getDirection().getReceptionSide());
      return;
    }
    if (!message.isMessageValid()) {
      LOGGER.warn("TargetEffectMessageToClient was invalid" + message.toString());
      return;
    }
    // enqueueWork runs the field writes on the main client thread rather than the network thread.
    ctx.enqueueWork(() -> {
      GuiExample.cityName = message.getCityName();
      GuiExample.plotText = message.isPlotBought() ? "bought" : "not bought";
      GuiExample.buildingName = message.getBuildingName();
      GuiExample.screenShotOnWatch = message.isScreenShotOnWatch();
    });
  }
}
