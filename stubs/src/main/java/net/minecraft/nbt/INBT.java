// Stand-in for the host API type net.minecraft.nbt.INBT (generated skeleton, written from the mod's callers).
package net.minecraft.nbt;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public interface INBT {
}
