// Stand-in for the host API type net.minecraft.entity.CreatureEntity (generated skeleton, written from the mod's callers).
package net.minecraft.entity;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.world.World;

public abstract class CreatureEntity extends MobEntity {
	public CreatureEntity(EntityType<? extends CreatureEntity> a0, World a1) {}
	public CreatureEntity() {}
}
