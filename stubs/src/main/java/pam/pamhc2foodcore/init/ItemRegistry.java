// Stand-in for the host API type pam.pamhc2foodcore.init.ItemRegistry (generated skeleton, written from the mod's callers).
package pam.pamhc2foodcore.init;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.item.Item;

public class ItemRegistry {
	public static Item applejuiceitem;
	public static Item baconandeggsitem;
	public ItemRegistry() {}
}
