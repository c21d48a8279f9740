// Stand-in for the host API type net.minecraft.client.renderer.vertex.DefaultVertexFormats (generated skeleton, written from the mod's callers).
package net.minecraft.client.renderer.vertex;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class DefaultVertexFormats {
	public static VertexFormat field_181705_e;
	public DefaultVertexFormats() {}
}
