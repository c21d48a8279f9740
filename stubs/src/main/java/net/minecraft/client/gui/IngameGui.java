// Stand-in for the host API type net.minecraft.client.gui.IngameGui (generated skeleton, written from the mod's callers).
package net.minecraft.client.gui;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.client.Minecraft;

public class IngameGui extends AbstractGui {
	public IngameGui(Minecraft a0) {}
	public FontRenderer func_175179_f() { return null; }
	public IngameGui() {}
}
