// Stand-in for the host API type com.sk89q.worldedit.math.transform.AffineTransform (generated skeleton, written from the mod's callers).
package com.sk89q.worldedit.math.transform;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class AffineTransform implements Transform {
	public AffineTransform() {}
	public AffineTransform rotateY(double a0) { return null; }
}
