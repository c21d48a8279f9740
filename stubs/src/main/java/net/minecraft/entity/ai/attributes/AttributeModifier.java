// Stand-in for the host API type net.minecraft.entity.ai.attributes.AttributeModifier (generated skeleton, written from the mod's callers).
package net.minecraft.entity.ai.attributes;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import com.sk89q.worldedit.function.operation.Operation;

public class AttributeModifier {
	public AttributeModifier(UUID a0, String a1, double a2, AttributeModifier.Operation a3) {}
	public AttributeModifier() {}
	public enum Operation {
		ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL;
	}
}
