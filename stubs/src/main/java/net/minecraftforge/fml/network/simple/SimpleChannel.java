// Stand-in for the host API type net.minecraftforge.fml.network.simple.SimpleChannel (generated skeleton, written from the mod's callers).
package net.minecraftforge.fml.network.simple;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkDirection;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

public class SimpleChannel {
	public <MSG> void registerMessage(int a0, Class<MSG> a1, BiConsumer<MSG, PacketBuffer> a2, Function<PacketBuffer, MSG> a3, BiConsumer<MSG, Supplier<NetworkEvent.Context>> a4, Optional<NetworkDirection> a5) {}
	public <MSG> void send(PacketDistributor.PacketTarget a0, MSG a1) {}
	public SimpleChannel() {}
}
