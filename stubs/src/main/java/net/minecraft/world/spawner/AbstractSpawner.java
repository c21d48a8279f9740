// Stand-in for the host API type net.minecraft.world.spawner.AbstractSpawner (generated skeleton, written from the mod's callers).
package net.minecraft.world.spawner;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class AbstractSpawner {
	public AbstractSpawner() {}
}
