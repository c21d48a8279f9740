// Stand-in for the host API type net.minecraft.entity.projectile.ProjectileEntity (generated skeleton, written from the mod's callers).
package net.minecraft.entity.projectile;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.entity.Entity;

public abstract class ProjectileEntity extends Entity {
	public void func_70186_c(double a0, double a1, double a2, float a3, float a4) {}
	public ProjectileEntity() {}
}
