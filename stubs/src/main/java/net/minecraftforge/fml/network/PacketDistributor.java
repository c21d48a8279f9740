// Stand-in for Forge's PacketDistributor (to whom a message goes), written from the mod's callers.
package net.minecraftforge.fml.network;

import java.util.function.Supplier;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;

public class PacketDistributor<T> {
	public static final PacketDistributor<RegistryKey<World>> DIMENSION = new PacketDistributor<>("dimension");
	public static final PacketDistributor<ServerPlayerEntity> PLAYER = new PacketDistributor<>("player");
	private final String kind;
	private PacketDistributor(String kind) { this.kind = kind; }
	public PacketTarget with(Supplier<T> target) { return new PacketTarget(kind, target.get()); }
	public static class PacketTarget {
		/** "player" or "dimension", and the player or dimension key */
		public final String kind;
		public final Object target;
		PacketTarget(String kind, Object target) { this.kind = kind; this.target = target; }
	}
}
