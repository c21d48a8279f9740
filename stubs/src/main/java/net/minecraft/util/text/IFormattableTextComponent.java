// Stand-in for the host API type net.minecraft.util.text.IFormattableTextComponent (generated skeleton, written from the mod's callers).
package net.minecraft.util.text;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public interface IFormattableTextComponent extends ITextComponent {
	default IFormattableTextComponent func_230529_a_(ITextComponent a0) { return null; }
	default IFormattableTextComponent func_230530_a_(Style a0) { return null; }
	default IFormattableTextComponent func_240702_b_(String a0) { return null; }
}
