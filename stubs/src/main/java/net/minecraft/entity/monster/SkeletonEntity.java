// Stand-in for the host API type net.minecraft.entity.monster.SkeletonEntity (generated skeleton, written from the mod's callers).
package net.minecraft.entity.monster;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public class SkeletonEntity extends AbstractSkeletonEntity {
	public SkeletonEntity(EntityType<? extends SkeletonEntity> a0, World a1) {}
	public SkeletonEntity() {}
}
