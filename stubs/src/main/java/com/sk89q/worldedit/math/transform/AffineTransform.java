// Stand-in for WorldEdit's AffineTransform (here: turns about the Y axis only), written from the mod's callers.
package com.sk89q.worldedit.math.transform;

import com.sk89q.worldedit.math.BlockVector3;

/** x' = xx*x + xz*z, z' = zx*x + zz*z, y unchanged; results rounded to blocks. */
public class AffineTransform implements Transform {
	private final double xx, xz, zx, zz;

	public AffineTransform() { this(1, 0, 0, 1); }

	private AffineTransform(double xx, double xz, double zx, double zz) {
		this.xx = xx;
		this.xz = xz;
		this.zx = zx;
		this.zz = zz;
	}

	/** Then turns by {@code degrees} about Y: x' = x cos + z sin, z' = -x sin + z cos (90 takes +x to -z, +z to +x). */
	public AffineTransform rotateY(double degrees) {
		double r = Math.toRadians(degrees), c = Math.cos(r), s = Math.sin(r);
		return new AffineTransform(c * xx + s * zx, c * xz + s * zz, -s * xx + c * zx, -s * xz + c * zz);
	}

	public BlockVector3 apply(BlockVector3 v) {
		return BlockVector3.at((int) Math.round(xx * v.getX() + xz * v.getZ()), v.getY(), (int) Math.round(zx * v.getX() + zz * v.getZ()));
	}
}
