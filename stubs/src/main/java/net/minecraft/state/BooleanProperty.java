// Stand-in for the host API type net.minecraft.state.BooleanProperty (generated skeleton, written from the mod's callers).
package net.minecraft.state;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class BooleanProperty extends Property<Boolean> {
	public BooleanProperty() {}
}
