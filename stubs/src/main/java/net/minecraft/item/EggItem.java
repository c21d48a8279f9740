// Stand-in for the host API type net.minecraft.item.EggItem (generated skeleton, written from the mod's callers).
package net.minecraft.item;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class EggItem extends Item {
	public EggItem() {}
}
