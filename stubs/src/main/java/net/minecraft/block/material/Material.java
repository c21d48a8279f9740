// Stand-in for the host API type net.minecraft.block.material.Material (generated skeleton, written from the mod's callers).
package net.minecraft.block.material;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class Material {
	public static Material field_151576_e;
	public boolean func_76230_c() { return false; }
	public Material() {}
}
