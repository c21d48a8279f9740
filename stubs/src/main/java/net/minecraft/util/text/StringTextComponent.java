// Stand-in for the host API type net.minecraft.util.text.StringTextComponent (generated skeleton, written from the mod's callers).
package net.minecraft.util.text;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class StringTextComponent extends TextComponent {
	public StringTextComponent(String a0) {}
	public StringTextComponent() {}
}
