// Stand-in for WorldEdit's reader of Sponge ".schem" files (gzipped NBT: Width/Height/Length, Palette, BlockData varints), written from the mod's callers.
package com.sk89q.worldedit.extent.clipboard.io;

import com.sk89q.worldedit.extent.clipboard.BlockArrayClipboard;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.math.BlockVector3;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/** Reads versions 2 (Palette, BlockData) and 3 (Blocks: Palette, Data); block entities and biomes are skipped. */
public class SpongeSchematicReader implements ClipboardReader {
	private final DataInputStream in;

	public SpongeSchematicReader(InputStream in) throws IOException { this.in = new DataInputStream(new GZIPInputStream(in)); }

	@SuppressWarnings("unchecked")
	public Clipboard read() throws IOException {
		// The Version tag is not checked, so any version with these tags is read; WorldEdit's
		// reader rejects versions it does not support.
		if (in.readByte() != 10) throw new IOException("not an NBT compound");
		in.readUTF();
		Map<String, Object> root = (Map<String, Object>) tag(10);
		if (root.containsKey("Schematic")) root = (Map<String, Object>) root.get("Schematic");
		Map<String, Object> blocks = root.containsKey("Blocks") ? (Map<String, Object>) root.get("Blocks") : root;
		// Offset and the WEOffset metadata are not read, so the origin is always the box's lowest
		// corner, unlike WorldEdit, which uses them to place the region and origin.
		int w = (Short) root.get("Width") & 0xFFFF, h = (Short) root.get("Height") & 0xFFFF, l = (Short) root.get("Length") & 0xFFFF;
		String[] ids = new String[((Map<String, Object>) blocks.get("Palette")).size()];
		((Map<String, Object>) blocks.get("Palette")).forEach((id, index) -> ids[(Integer) index] = id);
		byte[] data = (byte[]) blocks.getOrDefault("BlockData", blocks.get("Data"));
		BlockArrayClipboard clipboard = new BlockArrayClipboard(BlockVector3.at(w, h, l));
		int at = 0;
		for (int i = 0; i < w * h * l; i++) {
			int value = 0, shift = 0, b;
			do {
				b = data[at++];
				value |= (b & 0x7F) << shift;
				shift += 7;
			} while ((b & 0x80) != 0);
			// index = x + z * Width + y * Width * Length
			clipboard.setBlock(BlockVector3.at(i % w, i / (w * l), i / w % l), ids[value]);
		}
		return clipboard;
	}

	/** The payload of an NBT tag of the given type: numbers, byte/int/long arrays, String, List, Map (compound). */
	private Object tag(int type) throws IOException {
		switch (type) {
			case 1: return in.readByte();
			case 2: return in.readShort();
			case 3: return in.readInt();
			case 4: return in.readLong();
			case 5: return in.readFloat();
			case 6: return in.readDouble();
			case 7: { byte[] a = new byte[in.readInt()]; in.readFully(a); return a; }
			case 8: return in.readUTF();
			case 9: {
				int elementType = in.readByte(), n = in.readInt();
				List<Object> list = new ArrayList<>();
				for (int i = 0; i < n; i++) list.add(tag(elementType));
				return list;
			}
			case 10: {
				Map<String, Object> map = new HashMap<>();
				for (int t; (t = in.readByte()) != 0; ) map.put(in.readUTF(), tag(t));
				return map;
			}
			case 11: { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return a; }
			case 12: { long[] a = new long[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readLong(); return a; }
			default: throw new IOException("bad NBT tag type " + type);
		}
	}

	public void close() throws IOException { in.close(); }
}
