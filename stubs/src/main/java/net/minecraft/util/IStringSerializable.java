// Stand-in for the host API type net.minecraft.util.IStringSerializable (generated skeleton, written from the mod's callers).
package net.minecraft.util;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public interface IStringSerializable {
}
