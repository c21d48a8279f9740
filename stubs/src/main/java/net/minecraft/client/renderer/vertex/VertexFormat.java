// Stand-in for the host API type net.minecraft.client.renderer.vertex.VertexFormat (generated skeleton, written from the mod's callers).
package net.minecraft.client.renderer.vertex;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class VertexFormat {
	public VertexFormat() {}
}
