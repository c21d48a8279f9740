// Stand-in for the host API type net.minecraft.entity.AgeableEntity (generated skeleton, written from the mod's callers).
package net.minecraft.entity;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public abstract class AgeableEntity extends CreatureEntity {
	public AgeableEntity() {}
}
