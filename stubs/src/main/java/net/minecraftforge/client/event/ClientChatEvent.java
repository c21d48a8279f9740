// Stand-in for Forge's ClientChatEvent (a chat line about to be sent by the client; host API), written from the mod's callers.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ClientChatEvent extends Event {
}
