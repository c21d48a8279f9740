// Stand-in for the host API type net.minecraft.potion.EffectInstance (generated skeleton, written from the mod's callers).
package net.minecraft.potion;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class EffectInstance {
	public EffectInstance(Effect a0, int a1, int a2) {}
	public EffectInstance() {}
}
