// Stand-in for the host API type net.minecraft.entity.SpawnReason (generated skeleton, written from the mod's callers).
package net.minecraft.entity;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public enum SpawnReason {
	NATURAL, SPAWNER, SPAWN_EGG, COMMAND, EVENT;
}
