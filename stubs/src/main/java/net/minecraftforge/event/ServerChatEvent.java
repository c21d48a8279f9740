// Stand-in for Forge's ServerChatEvent (a chat line typed by a player, cancelable; host API), written from the mod's callers.
package net.minecraftforge.event;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/** If no handler cancels it, the server broadcasts {@link #getComponent()}. */
@Cancelable
public class ServerChatEvent extends Event {
	private final ServerPlayerEntity player;
	private final String message;
	private final ITextComponent component;

	public ServerChatEvent(ServerPlayerEntity player, String message, ITextComponent component) {
		this.player = player;
		this.message = message;
		this.component = component;
	}

	public String getMessage() { return message; }
	public String getUsername() { return player.func_195047_I_(); }
	public ServerPlayerEntity getPlayer() { return player; }
	public ITextComponent getComponent() { return component; }
}
