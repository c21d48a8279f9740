// Stand-in for the game client's FontRenderer: drawing a text prints it as one "[hud] text" line, written from the mod's callers.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;

public class FontRenderer {
	/** drawText: prints the text (the width is not measured: returns 0). */
	public int func_243248_b(MatrixStack matrixStack, ITextComponent text, float x, float y, int color) {
		MinecraftServer.OUTPUT.accept("[hud] " + text.getString());
		return 0;
	}
}
