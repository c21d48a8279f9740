// Stand-in for the host API type net.minecraft.util.text.Style (generated skeleton, written from the mod's callers).
package net.minecraft.util.text;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.util.text.event.ClickEvent;

public class Style {
	public Style func_240715_a_(ClickEvent a0) { return null; }
	public Style func_240718_a_(Color a0) { return null; }
	public Style setUnderlined(Boolean a0) { return null; }
	public Style() {}
}
