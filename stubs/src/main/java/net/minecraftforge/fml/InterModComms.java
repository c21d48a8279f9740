// Stand-in for FML's InterModComms (messages between mods; none are sent here), written from the mod's callers.
package net.minecraftforge.fml;

import java.util.function.Supplier;

public class InterModComms {
	public static final class IMCMessage {
		private final Supplier<?> messageSupplier;
		public IMCMessage(Supplier<?> messageSupplier) { this.messageSupplier = messageSupplier; }
		@SuppressWarnings("unchecked")
		public <T> Supplier<T> getMessageSupplier() { return (Supplier<T>) messageSupplier; }
	}
}
