// Stand-in for the host API type net.minecraft.world.LightType (generated skeleton, written from the mod's callers).
package net.minecraft.world;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public enum LightType {
	SKY, BLOCK;
}
