// Stand-in for the game engine's Material (whether a block is solid, opaque or liquid), written from the mod's callers.
package net.minecraft.block.material;

public class Material {
	/** AIR */
	public static final Material field_151579_a = new Material(false, false, false);
	/** ROCK */
	public static final Material field_151576_e = new Material(true, true, false);
	private final boolean blocksMovement, opaque, liquid;

	public Material(boolean blocksMovement, boolean opaque, boolean liquid) {
		this.blocksMovement = blocksMovement;
		this.opaque = opaque;
		this.liquid = liquid;
	}

	/** blocksMovement */
	public boolean func_76230_c() { return blocksMovement; }

	/** isOpaque (keeps sky light out) */
	public boolean func_76218_k() { return opaque; }

	/** isLiquid */
	public boolean func_76224_d() { return liquid; }
}
