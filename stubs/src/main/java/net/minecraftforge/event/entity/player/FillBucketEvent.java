// Stand-in for the host API type net.minecraftforge.event.entity.player.FillBucketEvent (generated skeleton, written from the mod's callers).
package net.minecraftforge.event.entity.player;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

public class FillBucketEvent extends PlayerEvent {
	public RayTraceResult getTarget() { return null; }
	public World getWorld() { return null; }
	public FillBucketEvent() {}
}
