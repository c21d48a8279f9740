// Stand-in for the host API type net.minecraft.loot.functions.ILootFunction (generated skeleton, written from the mod's callers).
package net.minecraft.loot.functions;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public interface ILootFunction {
	public interface IBuilder {
	}
}
