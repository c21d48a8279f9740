// Stand-in for the host API type net.minecraft.util.text.TextComponent (generated skeleton, written from the mod's callers).
package net.minecraft.util.text;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public abstract class TextComponent implements IFormattableTextComponent {
	public TextComponent() {}
}
