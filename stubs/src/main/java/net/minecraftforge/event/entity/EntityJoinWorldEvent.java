// Stand-in for the host API type net.minecraftforge.event.entity.EntityJoinWorldEvent (generated skeleton, written from the mod's callers).
package net.minecraftforge.event.entity;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.world.World;

public class EntityJoinWorldEvent extends EntityEvent {
	public World getWorld() { return null; }
	public EntityJoinWorldEvent() {}
}
