// Stand-in for the host API type net.minecraftforge.client.model.generators.ItemModelBuilder (generated skeleton, written from the mod's callers).
package net.minecraftforge.client.model.generators;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class ItemModelBuilder extends ModelBuilder<ItemModelBuilder> {
	public ItemModelBuilder() {}
}
