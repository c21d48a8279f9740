// Stand-in for the host API type net.minecraftforge.fml.LogicalSide (generated skeleton, written from the mod's callers).
package net.minecraftforge.fml;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public enum LogicalSide {
	CLIENT, SERVER;
}
