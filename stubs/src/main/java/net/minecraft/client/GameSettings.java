// Stand-in for the host API type net.minecraft.client.GameSettings (generated skeleton, written from the mod's callers).
package net.minecraft.client;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class GameSettings {
	public double field_74333_Y;
	public GameSettings() {}
}
