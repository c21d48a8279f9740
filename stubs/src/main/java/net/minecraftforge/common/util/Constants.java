// Stand-in for Forge's Constants (NBT tag type ids), written from the mod's callers.
package net.minecraftforge.common.util;

public class Constants {
	public static class NBT {
		public static final int TAG_STRING = 8;
	}
}
