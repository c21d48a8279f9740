// Stand-in for the host API type net.minecraft.util.text.TranslationTextComponent (generated skeleton, written from the mod's callers).
package net.minecraft.util.text;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class TranslationTextComponent extends TextComponent {
	public TranslationTextComponent(String a0, Object... a1) {}
	public TranslationTextComponent() {}
}
