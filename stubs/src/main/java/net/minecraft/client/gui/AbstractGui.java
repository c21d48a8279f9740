// Stand-in for the host API type net.minecraft.client.gui.AbstractGui (generated skeleton, written from the mod's callers).
package net.minecraft.client.gui;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class AbstractGui {
	public AbstractGui() {}
}
