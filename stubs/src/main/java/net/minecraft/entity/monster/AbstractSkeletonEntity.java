// Stand-in for the host API type net.minecraft.entity.monster.AbstractSkeletonEntity (generated skeleton, written from the mod's callers).
package net.minecraft.entity.monster;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public abstract class AbstractSkeletonEntity extends MonsterEntity {
	public AbstractSkeletonEntity() {}
}
