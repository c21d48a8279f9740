// Stand-in for the host API type net.minecraft.util.Hand (generated skeleton, written from the mod's callers).
package net.minecraft.util;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public enum Hand {
	MAIN_HAND, OFF_HAND;
}
