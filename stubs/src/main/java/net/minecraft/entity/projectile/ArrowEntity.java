// Stand-in for the host API type net.minecraft.entity.projectile.ArrowEntity (generated skeleton, written from the mod's callers).
package net.minecraft.entity.projectile;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.world.World;

public class ArrowEntity extends AbstractArrowEntity {
	public ArrowEntity(World a0, double a1, double a2, double a3) {}
	public ArrowEntity() {}
}
