// Stand-in for the host API type net.minecraft.entity.monster.CreeperEntity (generated skeleton, written from the mod's callers).
package net.minecraft.entity.monster;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public class CreeperEntity extends MonsterEntity {
	public CreeperEntity(EntityType<? extends CreeperEntity> a0, World a1) {}
	public CreeperEntity() {}
}
