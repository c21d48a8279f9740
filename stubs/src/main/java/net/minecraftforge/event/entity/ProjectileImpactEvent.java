// Stand-in for the host API type net.minecraftforge.event.entity.ProjectileImpactEvent (generated skeleton, written from the mod's callers).
package net.minecraftforge.event.entity;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.util.math.RayTraceResult;

public class ProjectileImpactEvent extends EntityEvent {
	public RayTraceResult getRayTraceResult() { return null; }
	public ProjectileImpactEvent() {}
}
