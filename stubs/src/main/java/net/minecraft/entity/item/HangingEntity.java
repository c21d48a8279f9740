// Stand-in for the host API type net.minecraft.entity.item.HangingEntity (generated skeleton, written from the mod's callers).
package net.minecraft.entity.item;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;

public abstract class HangingEntity extends Entity {
	public BlockPos func_174857_n() { return null; }
	public HangingEntity() {}
}
