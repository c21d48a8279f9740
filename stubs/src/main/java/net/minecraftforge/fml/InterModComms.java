// Stand-in for the host API type net.minecraftforge.fml.InterModComms (generated skeleton, written from the mod's callers).
package net.minecraftforge.fml;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class InterModComms {
	public InterModComms() {}
	public static final class IMCMessage {
		public <T> Supplier<T> getMessageSupplier() { return null; }
		public IMCMessage() {}
	}
}
