// Stand-in for the host API type net.minecraft.entity.ai.attributes.AttributeModifierMap (generated skeleton, written from the mod's callers).
package net.minecraft.entity.ai.attributes;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class AttributeModifierMap {
	public AttributeModifierMap() {}
	public static class MutableAttribute {
		public AttributeModifierMap func_233813_a_() { return null; }
		public AttributeModifierMap.MutableAttribute func_233815_a_(Attribute a0, double a1) { return null; }
		public MutableAttribute() {}
	}
}
