// Stand-in for the host API type net.minecraft.client.Minecraft (generated skeleton, written from the mod's callers).
package net.minecraft.client;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.client.entity.player.ClientPlayerEntity;

public class Minecraft {
	public ClientPlayerEntity field_71439_g;
	public GameSettings field_71474_y;
	public static Minecraft func_71410_x() { return null; }
	public Minecraft() {}
}
