// Stand-in for the host API type net.minecraft.inventory.container.ClickType (generated skeleton, written from the mod's callers).
package net.minecraft.inventory.container;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public enum ClickType {
	PICKUP, QUICK_MOVE, SWAP, CLONE, THROW, QUICK_CRAFT, PICKUP_ALL;
}
