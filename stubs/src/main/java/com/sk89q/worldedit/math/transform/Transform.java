// Stand-in for the host API type com.sk89q.worldedit.math.transform.Transform (generated skeleton, written from the mod's callers).
package com.sk89q.worldedit.math.transform;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public interface Transform {
}
