// Stand-in for the host API type com.mojang.blaze3d.vertex.IVertexBuilder (generated skeleton, written from the mod's callers).
package com.mojang.blaze3d.vertex;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public interface IVertexBuilder {
	default void func_181675_d() {}
}
