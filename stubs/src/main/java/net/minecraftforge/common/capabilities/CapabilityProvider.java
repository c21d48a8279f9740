// Stand-in for the host API type net.minecraftforge.common.capabilities.CapabilityProvider (generated skeleton, written from the mod's callers).
package net.minecraftforge.common.capabilities;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public abstract class CapabilityProvider<B extends CapabilityProvider<B>> {
	public CapabilityProvider() {}
}
