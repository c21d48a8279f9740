// Stand-in for the game engine's PacketBuffer (a byte buffer for message encoding), written from the mod's callers.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * Only a buffer built from another reads, unlike the game's buffer, which reads its own writes;
 * strings carry a four-byte int length, not the game's VarInt.
 */
public class PacketBuffer {
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final DataOutputStream out = new DataOutputStream(bytes);
	private DataInputStream in;

	/** Empty buffer to write into. */
	public PacketBuffer() {}
	/** Buffer reading what another buffer wrote. */
	public PacketBuffer(PacketBuffer written) { in = new DataInputStream(new ByteArrayInputStream(written.bytes.toByteArray())); }

	/** writeString: UTF-8, refused when longer than maxLength characters */
	public PacketBuffer func_211400_a(String s, int maxLength) {
		if (s.length() > maxLength) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		return io(() -> { out.writeInt(b.length); out.write(b); });
	}
	/** readString */
	public String func_150789_c(int maxLength) {
		try {
			byte[] b = new byte[in.readInt()];
			in.readFully(b);
			String s = new String(b, StandardCharsets.UTF_8);
			if (s.length() > maxLength) throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
			return s;
		} catch (IOException e) { throw new UncheckedIOException(e); }
	}
	public PacketBuffer writeBoolean(boolean b) { return io(() -> out.writeBoolean(b)); }
	public PacketBuffer writeDouble(double d) { return io(() -> out.writeDouble(d)); }
	public boolean readBoolean() { try { return in.readBoolean(); } catch (IOException e) { throw new UncheckedIOException(e); } }
	public double readDouble() { try { return in.readDouble(); } catch (IOException e) { throw new UncheckedIOException(e); } }

	private interface Write { void run() throws IOException; }
	private PacketBuffer io(Write w) {
		try { w.run(); } catch (IOException e) { throw new UncheckedIOException(e); }
		return this;
	}
}
