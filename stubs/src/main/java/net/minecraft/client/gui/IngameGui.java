// Stand-in for the game client's IngameGui (the HUD, with its font renderer), written from the mod's callers.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class IngameGui extends AbstractGui {
	private final FontRenderer font = new FontRenderer();

	public IngameGui(Minecraft minecraft) {}

	/** getFontRenderer */
	public FontRenderer func_175179_f() { return font; }
}
