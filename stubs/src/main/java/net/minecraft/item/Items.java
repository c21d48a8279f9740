// Stand-in for the host API type net.minecraft.item.Items (generated skeleton, written from the mod's callers).
package net.minecraft.item;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class Items {
	public static Item field_151006_E;
	public static Item field_151010_B;
	public static Item field_151033_d;
	public static Item field_151036_c;
	public static Item field_151040_l;
	public static Item field_151045_i;
	public static Item field_151048_u;
	public static Item field_151049_t;
	public static Item field_151052_q;
	public static Item field_151056_x;
	public static Item field_151133_ar;
	public static Item field_151166_bC;
	public static Item field_190931_a;
	public static Item field_196106_bc;
	public static Item field_222065_kN;
	public Items() {}
}
