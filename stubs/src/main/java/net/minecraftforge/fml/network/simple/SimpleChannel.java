// Stand-in for Forge's SimpleChannel: a sent message is encoded, decoded and handed to its client handler at once, in this process. Written from the mod's callers.
package net.minecraftforge.fml.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkDirection;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

public class SimpleChannel {
	private final ResourceLocation name;
	private final Map<Class<?>, Codec<?>> codecs = new HashMap<>();
	public SimpleChannel(ResourceLocation name) { this.name = name; }

	private static class Codec<MSG> {
		final BiConsumer<MSG, PacketBuffer> encoder;
		final Function<PacketBuffer, MSG> decoder;
		final BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler;
		Codec(BiConsumer<MSG, PacketBuffer> e, Function<PacketBuffer, MSG> d, BiConsumer<MSG, Supplier<NetworkEvent.Context>> h) { encoder = e; decoder = d; handler = h; }
		void deliver(Object msg) {
			PacketBuffer buf = new PacketBuffer();
			encoder.accept((MSG) msg, buf);
			NetworkEvent.Context ctx = new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT);
			handler.accept(decoder.apply(new PacketBuffer(buf)), () -> ctx);
		}
	}

	public <MSG> void registerMessage(int index, Class<MSG> type, BiConsumer<MSG, PacketBuffer> encoder, Function<PacketBuffer, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
		codecs.put(type, new Codec<>(encoder, decoder, handler));
	}
	/**
	 * A PLAYER target's message reaches the handler only when that player is the local client's (Minecraft's player, the
	 * --client console's first to join); with no local client (the dedicated console) the handler stands for each player's
	 * own client. Other targets reach it as sent.
	 */
	public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
		Codec<?> codec = codecs.get(message.getClass());
		if (codec == null) throw new IllegalArgumentException("Message not registered on " + name + ": " + message.getClass().getName());
		PlayerEntity local = Minecraft.func_71410_x().field_71439_g;
		if (target.kind.equals("player") && local != null && !local.func_195047_I_().equals(((PlayerEntity) target.target).func_195047_I_())) return;
		codec.deliver(message);
	}
}
