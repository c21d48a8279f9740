// Stand-in for the game engine's ServerPlayerEntity (a joined player: chat it is sent is recorded and printed), written from the mod's callers.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.play.ServerPlayNetHandler;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.server.ServerWorld;

public class ServerPlayerEntity extends PlayerEntity {
	/** server */
	public final MinecraftServer field_71133_b;
	/** connection: records the packets sent to this player */
	public ServerPlayNetHandler field_71135_a = new ServerPlayNetHandler(this);
	/** The text of every chat line and broadcast this player was sent. */
	public final List<String> messages = new ArrayList<>();

	public ServerPlayerEntity(MinecraftServer server, ServerWorld world, String name) { super(world, name); field_71133_b = server; }

	/** sendMessage: recorded, and printed as "[NAME] text" */
	public void func_145747_a(ITextComponent text, UUID sender) {
		messages.add(text.getString());
		MinecraftServer.OUTPUT.accept("[" + func_195047_I_() + "] " + text.getString());
	}
	/** getServerWorld */
	public ServerWorld func_71121_q() { return (ServerWorld) field_70170_p; }
	/** updateHeldItem (plain) */
	public void func_71113_k() {}
}
