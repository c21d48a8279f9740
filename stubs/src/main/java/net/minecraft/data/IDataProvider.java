// Stand-in for the host API type net.minecraft.data.IDataProvider (generated skeleton, written from the mod's callers).
package net.minecraft.data;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public interface IDataProvider {
}
