// Stand-in for the host API type net.minecraft.entity.EntityClassification (generated skeleton, written from the mod's callers).
package net.minecraft.entity;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public enum EntityClassification {
	MONSTER, CREATURE, AMBIENT, WATER_CREATURE, WATER_AMBIENT, MISC;
}
