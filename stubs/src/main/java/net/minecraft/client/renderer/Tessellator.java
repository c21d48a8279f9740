// Stand-in for the game client's Tessellator (draws nothing), written from the mod's callers.
package net.minecraft.client.renderer;

public class Tessellator {
	private static final Tessellator INSTANCE = new Tessellator();
	private final BufferBuilder buffer = new BufferBuilder();

	/** getBuffer */
	public BufferBuilder func_178180_c() { return buffer; }
	/** getInstance */
	public static Tessellator func_178181_a() { return INSTANCE; }
	/** draw */
	public void func_78381_a() {}
}
