// Stand-in for the host API type net.minecraft.enchantment.Enchantments (generated skeleton, written from the mod's callers).
package net.minecraft.enchantment;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class Enchantments {
	public static Enchantment field_180308_g;
	public static Enchantment field_180309_e;
	public static Enchantment field_180310_c;
	public static Enchantment field_180313_o;
	public static Enchantment field_185297_d;
	public static Enchantment field_185298_f;
	public static Enchantment field_185299_g;
	public static Enchantment field_185300_i;
	public static Enchantment field_185302_k;
	public static Enchantment field_185304_p;
	public static Enchantment field_185305_q;
	public static Enchantment field_185306_r;
	public static Enchantment field_185307_s;
	public static Enchantment field_185308_t;
	public static Enchantment field_185309_u;
	public static Enchantment field_185310_v;
	public static Enchantment field_185311_w;
	public static Enchantment field_185312_x;
	public static Enchantment field_222192_G;
	public static Enchantment field_222193_H;
	public static Enchantment field_222194_I;
	public static Enchantment field_77329_d;
	public static Enchantment field_77334_n;
	public static Enchantment field_92091_k;
	public Enchantments() {}
}
