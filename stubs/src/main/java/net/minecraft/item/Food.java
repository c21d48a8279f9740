// Stand-in for the host API type net.minecraft.item.Food (generated skeleton, written from the mod's callers).
package net.minecraft.item;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.potion.EffectInstance;

public class Food {
	public Food() {}
	public static class Builder {
		public Builder() {}
		public Food.Builder effect(Supplier<EffectInstance> a0, float a1) { return null; }
		public Food func_221453_d() { return null; }
		public Food.Builder func_221454_a(float a0) { return null; }
		public Food.Builder func_221456_a(int a0) { return null; }
	}
}
