// Stand-in for the host API type net.minecraftforge.client.model.generators.ModelFile (generated skeleton, written from the mod's callers).
package net.minecraftforge.client.model.generators;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public abstract class ModelFile {
	public ModelFile() {}
	public static class ExistingModelFile extends ModelFile {
		public ExistingModelFile() {}
	}
}
