// Stand-in for the host API type net.minecraft.state.properties.ChestType (generated skeleton, written from the mod's callers).
package net.minecraft.state.properties;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.util.IStringSerializable;

public enum ChestType implements IStringSerializable {
	SINGLE, LEFT, RIGHT;
}
