// Stand-in for the host API type net.minecraft.entity.passive.ChickenEntity (generated skeleton, written from the mod's callers).
package net.minecraft.entity.passive;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class ChickenEntity extends AnimalEntity {
	public ChickenEntity() {}
}
