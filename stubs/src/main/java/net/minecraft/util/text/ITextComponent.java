// Stand-in for the host API type net.minecraft.util.text.ITextComponent (generated skeleton, written from the mod's callers).
package net.minecraft.util.text;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import com.mojang.brigadier.Message;

public interface ITextComponent extends Message {
	default Style func_150256_b() { return null; }
	default String getString() { return null; }
}
