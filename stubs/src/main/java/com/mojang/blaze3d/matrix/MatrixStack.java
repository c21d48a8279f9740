// Stand-in for blaze3d's MatrixStack (plain), written from the mod's callers.
package com.mojang.blaze3d.matrix;

public class MatrixStack {
}
