// Stand-in for the host API type net.minecraft.client.gui.FontRenderer (generated skeleton, written from the mod's callers).
package net.minecraft.client.gui;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraft.util.text.ITextComponent;

public class FontRenderer {
	public int func_243248_b(MatrixStack a0, ITextComponent a1, float a2, float a3, int a4) { return 0; }
	public FontRenderer() {}
}
