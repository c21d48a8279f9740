// Stand-in for the host API type com.mojang.blaze3d.matrix.MatrixStack (generated skeleton, written from the mod's callers).
package com.mojang.blaze3d.matrix;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class MatrixStack {
	public MatrixStack() {}
}
