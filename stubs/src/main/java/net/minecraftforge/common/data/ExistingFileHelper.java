// Stand-in for the host API type net.minecraftforge.common.data.ExistingFileHelper (generated skeleton, written from the mod's callers).
package net.minecraftforge.common.data;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class ExistingFileHelper {
	public ExistingFileHelper() {}
}
