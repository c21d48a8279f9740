// Stand-in for Forge's NetworkEvent and its message Context, written from the mod's callers.
package net.minecraftforge.fml.network;

public class NetworkEvent extends net.minecraftforge.eventbus.api.Event {
	public static class Context {
		private final NetworkDirection direction;
		private boolean packetHandled;
		public Context(NetworkDirection direction) { this.direction = direction; }
		public NetworkDirection getDirection() { return direction; }
		public void setPacketHandled(boolean handled) { packetHandled = handled; }
		public boolean getPacketHandled() { return packetHandled; }
		/** The stand-in has one thread: the work runs at once. */
		public void enqueueWork(Runnable work) { work.run(); }
	}
}
