// Stand-in for blaze3d's IVertexBuilder (plain), written from the mod's callers.
package com.mojang.blaze3d.vertex;

public interface IVertexBuilder {
	/** endVertex */
	default void func_181675_d() {}
}
