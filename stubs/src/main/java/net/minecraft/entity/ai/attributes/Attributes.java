// Stand-in for the host API type net.minecraft.entity.ai.attributes.Attributes (generated skeleton, written from the mod's callers).
package net.minecraft.entity.ai.attributes;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class Attributes {
	public static Attribute field_233818_a_;
	public static Attribute field_233821_d_;
	public static Attribute field_233823_f_;
	public static Attribute field_233825_h_;
	public Attributes() {}
}
