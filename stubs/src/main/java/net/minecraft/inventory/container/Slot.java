// Stand-in for the host API type net.minecraft.inventory.container.Slot (generated skeleton, written from the mod's callers).
package net.minecraft.inventory.container;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class Slot {
	public Slot() {}
}
