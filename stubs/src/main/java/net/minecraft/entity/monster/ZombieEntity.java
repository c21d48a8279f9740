// Stand-in for the host API type net.minecraft.entity.monster.ZombieEntity (generated skeleton, written from the mod's callers).
package net.minecraft.entity.monster;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.world.World;

public class ZombieEntity extends MonsterEntity {
	public ZombieEntity(World a0) {}
	public ZombieEntity() {}
}
