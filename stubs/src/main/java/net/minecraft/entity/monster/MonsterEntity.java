// Stand-in for the host API type net.minecraft.entity.monster.MonsterEntity (generated skeleton, written from the mod's callers).
package net.minecraft.entity.monster;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.entity.CreatureEntity;

public abstract class MonsterEntity extends CreatureEntity {
	public MonsterEntity() {}
}
